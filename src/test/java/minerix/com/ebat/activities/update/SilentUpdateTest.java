package minerix.com.ebat.activities.update;

import static minerix.com.ebat.testsupport.TestSteps.awaitAtRealPace;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.UpdateEventBus;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The silent TKB update started after the handshake: type 100, download, MD5, 16 2x packets to the device. */
@RunWith(RobolectricTestRunner.class)
public class SilentUpdateTest {
    private BackendServer server;
    private FakeDongle dongle;
    private final byte[] firmware = new byte[1100];
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        FirmwareUpgradeManager.getInstance().resetAll();
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7);
        server.setFirmware("108", "2.01", "3.20", firmware);
        dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:04");
        dongle.softwareVersion = "3.10";
        UpdateEventBus.getInstance().addListener((event, text) -> events.add(event));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerTkbFirmwareIsStreamedAndTheDeviceTakesIt() throws Exception {
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        BleSilentUpdateActivity screen = Robolectric.buildActivity(BleSilentUpdateActivity.class).setup().get();
        awaitAtRealPace(() -> events.contains("tkbUpdateSuccess"));
        assertArrayEquals(firmware, dongle.updateBytes.toByteArray());
        // 16 25 progress reaches the screen
        assertEquals("100%", screen.currentUpdateValueText.getText().toString());
        assertEquals("3.20", dongle.softwareVersion);
    }
}
