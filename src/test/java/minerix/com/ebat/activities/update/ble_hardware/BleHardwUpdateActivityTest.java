package minerix.com.ebat.activities.update.ble_hardware;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** BLE module OTA: the version read from ffd3, then size, ready, the bundled file in 20-byte blocks on ffd2 and its CRC32, each answered by a status byte. */
@RunWith(RobolectricTestRunner.class)
public class BleHardwUpdateActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    static FakeDongle connect(BackendServer server, String controlText) throws Exception {
        FirmwareUpgradeManager.getInstance().resetAll();
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:08");
        dongle.controlText = controlText;
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        await(() -> FirmwareUpgradeManager.getInstance().getServerSn() != null);
        return dongle;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.dialog_prompt_tv_content)).getText().toString();
    }

    @Test
    public void olderModuleTakesTheBundledFile() throws Exception {
        server = BackendServer.start();
        FakeDongle dongle = connect(server, "EBATV1.10");
        BleHardwUpdateActivity a = Robolectric.buildActivity(BleHardwUpdateActivity.class).setup().get();
        assertEquals("是否要升级蓝牙固件?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_cancel).performClick();
        await(() -> "蓝牙固件升级成功,蓝牙固件正在重启.".equals(dialogText()));
        byte[] file;
        try (InputStream in = a.getResources().openRawResource(R.raw.et02blehostlctpmsv10015)) {
            file = in.readAllBytes();
        }
        assertEquals(file.length, dongle.otaSize);
        assertArrayEquals(file, dongle.otaBytes.toByteArray());
        assertEquals(100, a.progressBar.getProgress());
    }
}
