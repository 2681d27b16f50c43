package minerix.com.ebat.fragment.airquality;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.testsupport.TestSteps;
import standin.dongle.FakeDongle;

/** Older air screen: TVOC calibration opens its dialog, sends 13 14 to the device and shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class AirStatisticsFragmentTest {
    private static final String MAC = "00:1B:10:00:00:01";

    @Test
    public void calibrationSends1314AndShowsTheAnswer() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        TestSteps.connect(dongle);
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
        FirmwareUpgradeManager.getInstance().onObdStatusReceived(new byte[]{0, 0x07});

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AirStatisticsFragment()).commitNow();
        // The device's 10 00 status frame: TVOC 0.60 is still the first (green) band.
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 30, 0, 60, 0, 0, 0}));
        TextView descri = host.findViewById(R.id.textViewAirDescri);
        await(() -> "车内空气良好，当次蝠分+25%".equals(descri.getText().toString()));
        host.findViewById(R.id.air_tvoc_tv_correct).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_correct_tv_start).performClick();
        await(() -> dongle.count(0x13, 0x14) == 1);
        assertFalse(dialog.isShowing());
        // The device's 13 14 answer is shown as success.
        await(() -> ShadowToast.getLatestToast() != null && "TVOC校准成功".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }
}
