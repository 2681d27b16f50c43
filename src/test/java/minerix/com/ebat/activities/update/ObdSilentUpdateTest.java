package minerix.com.ebat.activities.update;

import static minerix.com.ebat.testsupport.TestSteps.awaitAtRealPace;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import minerix.com.ebat.service.firmware.UpdateEventBus;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** With the TKB up to date, the silent OBD update (product 10802) streams its file and the device takes it. */
@RunWith(RobolectricTestRunner.class)
public class ObdSilentUpdateTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerObdFirmwareIsStreamedAfterTheTkbReportsNoUpdate() throws Exception {
        server = BackendServer.start();
        byte[] firmware = new byte[300];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 3);
        server.setFirmware("108", "2.01", "3.10", new byte[]{1, 2, 3});
        server.setFirmware("10802", "1.02", "3.20", firmware);
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:06");
        dongle.softwareVersion = "3.10";
        List<String> events = new CopyOnWriteArrayList<>();
        UpdateEventBus.getInstance().addListener((event, text) -> events.add(event));
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        OBDUpdateActivity screen = Robolectric.buildActivity(OBDUpdateActivity.class).setup().get();
        awaitAtRealPace(() -> events.contains("obdUpdateSuccess"));
        assertArrayEquals(firmware, dongle.updateBytes.toByteArray());
        // 16 25 progress reaches the screen
        assertEquals("100%", screen.currentUpdateValueView.getText().toString());
        assertEquals("3.20", dongle.obdSoftwareVersion);
        assertEquals("3.10", dongle.softwareVersion);
    }
}
