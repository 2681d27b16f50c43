package minerix.com.ebat.activities.update.ble_hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** A BLE module already at the bundled version is told so, and nothing is sent to it. */
@RunWith(RobolectricTestRunner.class)
public class BleHardwUpToDateTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moduleAtTheBundledVersionIsLeftAlone() throws Exception {
        server = BackendServer.start();
        FakeDongle dongle = BleHardwUpdateActivityTest.connect(server, "EBATV1.15");
        Robolectric.buildActivity(BleHardwUpdateActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最新版本，无需更新", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(-1, dongle.otaSize);
    }
}
