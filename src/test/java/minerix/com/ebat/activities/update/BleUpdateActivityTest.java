package minerix.com.ebat.activities.update;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The old TKB flow, from the main screen's update prompt: type 100, download, 10 02 / TKB READY, AA 55 55 AA + size, 20-byte chunks, CRC16 trailer, Transfer Done!. */
@RunWith(RobolectricTestRunner.class)
public class BleUpdateActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oldTkbFirmwareIsSentInChunksAndTheDeviceConfirms() throws Exception {
        server = BackendServer.start();
        FirmwareUpgradeManager.getInstance().resetAll();
        byte[] firmware = new byte[107];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 13);
        server.setFirmware("108", "V2.01", "V3.20", firmware);
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:07");
        dongle.softwareVersion = "3.05";
        SpaceCupActivity main = TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        // the old transfer takes raw bytes on ffe3, so it starts once the start-up queries are over (the polls stop on its screen)
        TestSteps.awaitHandshake(dongle);
        // below 3.08 the main screen offers the old update
        ArrayList<View> now = new ArrayList<>();
        await(() -> {
            main.getWindow().getDecorView().findViewsWithText(now, "立即更新", View.FIND_VIEWS_WITH_TEXT);
            return !now.isEmpty();
        });
        now.get(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        BleUpdateActivity update = Robolectric.buildActivity(BleUpdateActivity.class, started).setup().get();
        String done = RuntimeEnvironment.getApplication().getString(R.string.descri_update_ble_suceess);
        await(() -> ShadowToast.getLatestToast() != null && done.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(android.R.id.message)).getText().toString()));
        assertEquals(1, dongle.count(0x10, 0x02));
        assertArrayEquals(firmware, dongle.updateBytes.toByteArray());
        // sent / total: the bar full, its label at 100% and at the bar's end
        assertEquals(update.progressBar.getMax(), update.progressBar.getProgress());
        assertEquals("100%", update.currentUpdateValueText.getText().toString());
        assertEquals(update.progressBar.getWidth(), update.currentUpdateValueText.getTranslationX(), 0f);
    }
}
