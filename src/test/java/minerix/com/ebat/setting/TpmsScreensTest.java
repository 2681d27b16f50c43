package minerix.com.ebat.setting;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.tpms.TpmsSettingActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.NumberPickerView;
import minerix.com.ebat.ui.dialog.CountdownDialog;
import minerix.com.ebat.ui.dialog.DoubleNumberPickerDialog;
import minerix.com.ebat.testsupport.TestSteps;
import standin.dongle.FakeDongle;

@RunWith(RobolectricTestRunner.class)
public class TpmsScreensTest {
    private static final String MAC = "00:1B:10:00:00:09";
    private FakeDongle dongle;

    @Before
    public void setUp() throws Exception {
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        minerix.com.ebat.service.VehicleDataHolder.getInstance().getTyreInfos().clear(); // a singleton, outlives a test
        Application app = RuntimeEnvironment.getApplication();
        dongle = FakeDongle.install(app, "EBAT-OBD", MAC);
        dongle.tyres.add(FakeDongle.tyre(1, "A1B2C3", 96, 30, 0));
        dongle.tyres.add(FakeDongle.tyre(2, "A1B2C4", 96, 31, 0));
        dongle.tyres.add(FakeDongle.tyre(3, "A1B2C5", 96, 32, 0));
        dongle.tyres.add(FakeDongle.tyre(4, "A1B2C6", 40, 33, 0x10)); // left rear: low pressure
        TestSteps.connect(dongle);
        // the handshake's outcome (BleLinkTest covers it): MCU ready, TPMS module present
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
        FirmwareUpgradeManager.getInstance().onObdStatusReceived(new byte[]{0, 0x07});
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test
    public void tabPollsTyresOnReturnFromSettingsAndMarksTheAbnormalOne() throws Exception {
        TpmsPressureFragment f = host(new TpmsPressureFragment());
        f.onActivityResult(2145, 0, null);
        TextView lr = f.getView().findViewById(R.id.lr_ApValue);
        TextView title = f.getView().findViewById(R.id.pageTitle);
        await(() -> "轮胎异常".equals(title.getText().toString()));
        assertTrue(dongle.count(0x63, 0x00) >= 1);
        await(() -> lr.getText().toString().equals("1.0"));
        assertEquals("2.4", ((TextView) f.getView().findViewById(R.id.rf_ApValue)).getText().toString());
    }

    @Test
    public void thresholdsAreReadAndARangeChangeIsWrittenAndConfirmed() throws Exception {
        TpmsSettingActivity a = Robolectric.buildActivity(TpmsSettingActivity.class).setup().get();
        TextView ap = a.findViewById(R.id.apSettingValue);
        await(() -> ap.getText().toString().contains("3.5"));
        a.findViewById(R.id.stressRangePanal).performClick();
        idle();
        DoubleNumberPickerDialog d = (DoubleNumberPickerDialog) ShadowDialog.getLatestDialog();
        NumberPickerView high = d.findViewById(R.id.numberWheelView2);
        high.setValue(high.getValue() + 1);
        d.dismiss();
        await(() -> dongle.count(0x62, 0x10) == 1);
        // AA answered: the saved range is shown (high limit one step up from 3.5)
        await(() -> ap.getText().toString().equals("1.8~3.6") && dongle.maxPressure == 36);
    }

    @Test
    public void aStoredTemperatureLimitOutOfRangeBlocksTheSave() throws Exception {
        dongle.maxTemp = 60; // below the 70..90 the app accepts
        TpmsSettingActivity a = Robolectric.buildActivity(TpmsSettingActivity.class).setup().get();
        TextView ap = a.findViewById(R.id.apSettingValue);
        await(() -> ap.getText().toString().contains("3.5"));
        a.findViewById(R.id.stressRangePanal).performClick();
        idle();
        DoubleNumberPickerDialog d = (DoubleNumberPickerDialog) ShadowDialog.getLatestDialog();
        NumberPickerView high = d.findViewById(R.id.numberWheelView2);
        high.setValue(high.getValue() + 1);
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, dongle.count(0x62, 0x10));
    }

    @Test
    public void tappingAWheelPairsItsSensorAndClosingTheDialogStopsPairing() throws Exception {
        TyrePairFragment f = host(new TyrePairFragment());
        f.getView().findViewById(R.id.lf_Panel).performClick();
        TextView lf = f.getView().findViewById(R.id.lf_ApValue);
        await(() -> lf.getText().toString().equals("2.4"));
        assertEquals(1, dongle.count(0x66, 0x02));
        CountdownDialog d = (CountdownDialog) ShadowDialog.getLatestDialog();
        assertEquals("匹配成功！", ((TextView) d.findViewById(R.id.countdownMessage)).getText().toString());
        d.dismiss();
        idle();
        assertEquals(1, dongle.count(0x66, 0xFF));
    }

    @Test
    public void pairingWithNoSensorTimesOutAfter120Seconds() throws Exception {
        dongle.answers.put(0x6602, new java.util.ArrayList<>()); // no sensor answers
        TyrePairFragment f = host(new TyrePairFragment());
        android.view.View panel = f.getView().findViewById(R.id.lf_Panel);
        panel.performClick();
        idle();
        CountdownDialog d = (CountdownDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(!shadowOf(d).isCancelableOnTouchOutside());
        // at 120 s the dialog may be closed by a touch outside and the wheel stops blinking
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(shadowOf(d).isCancelableOnTouchOutside());
        assertEquals(1f, panel.getAlpha(), 0f);
    }

    private static java.util.List<byte[]> reply(int b) {
        java.util.List<byte[]> l = new java.util.ArrayList<>();
        l.add(new byte[]{(byte) b});
        return l;
    }

    private byte lastPayload(int cmd, int sub) {
        byte r = -1;
        for (byte[] f : dongle.received) {
            if ((f[5] & 0xFF) == cmd && (f[6] & 0xFF) == sub) {
                r = f[7];
            }
        }
        return r;
    }

    @Test
    public void ledPageShowsTheDeviceLevelAndSetsTheChosenOne() throws Exception {
        FirmwareUpgradeManager.getInstance().parseTkbVersions(new byte[]{0x03, 0x34});
        dongle.answers.put(0x1080, reply(1));
        LedBrightnessFragment f = host(new LedBrightnessFragment());
        await(() -> f.rangeSlider.getCurrentIndex() == 1);
        f.rangeSlider.setCurrentIndex(4);
        f.getView().findViewById(R.id.LED_btn_save).performClick();
        await(() -> dongle.count(0x10, 0x81) == 1);
        assertEquals(4, lastPayload(0x10, 0x81));
    }

    @Test
    public void alarmSwitchesAreReadAndSavedOnlyWithMcu334OrLater() throws Exception {
        dongle.answers.put(0x1082, reply(0x01)); // voltage alarm on, air alarm off
        VoiceAlarmFragment f = host(new VoiceAlarmFragment());
        await(() -> Integer.valueOf(0).equals(f.voiceAlarmAirMonitor.getState()));
        assertEquals(Integer.valueOf(1), f.voiceAlarmDianYa.getState());
        f.getView().findViewById(R.id.VoiceAlarmRlAirMonitor).findViewById(R.id.voiceAlarmIvOpen).performClick();
        android.view.View save = f.getView().findViewById(R.id.LED_btn_save);
        FirmwareUpgradeManager.getInstance().parseTkbVersions(new byte[]{0x03, 0x33});
        save.performClick();
        idle();
        assertEquals(0, dongle.count(0x10, 0x83));
        FirmwareUpgradeManager.getInstance().parseTkbVersions(new byte[]{0x03, 0x34});
        save.performClick();
        await(() -> dongle.count(0x10, 0x83) == 1);
        assertEquals(3, lastPayload(0x10, 0x83));
    }

    @Test
    public void tabUnitLabelCyclesBarPsiKpa() throws Exception {
        TpmsPressureFragment f = host(new TpmsPressureFragment());
        f.onActivityResult(2145, 0, null);
        TextView rf = f.getView().findViewById(R.id.rf_ApValue);
        TextView unit = f.getView().findViewById(R.id.tv_TyreUnit);
        await(() -> rf.getText().toString().equals("2.4"));
        unit.performClick();
        await(() -> rf.getText().toString().equals("34"));
        assertEquals("Psi", unit.getText().toString());
        unit.performClick();
        await(() -> rf.getText().toString().equals("240"));
        unit.performClick();
        await(() -> rf.getText().toString().equals("2.4"));
    }

    @Test
    public void olderPairPageTimesOutThenPairsATappedWheel() throws Exception {
        minerix.com.ebat.activities.tpms.TpmsPairActivity a =
                Robolectric.buildActivity(minerix.com.ebat.activities.tpms.TpmsPairActivity.class).setup().get();
        idle();
        assertTrue(dongle.count(0x66, 0xE1) >= 1);
        TextView bottom = a.findViewById(R.id.bottomTpmsDescri);
        android.app.Dialog hud = ShadowDialog.getLatestDialog();
        // nothing paired yet: when the count ends the HUD closes and the time-out text shows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        assertTrue(!hud.isShowing());
        assertEquals(a.getString(R.string.descri_pair_time_out), bottom.getText().toString());
        // right front: 66 01, the prompt, the blinking panel and the countdown, until the dongle's sensor answers
        a.findViewById(R.id.rightFrontTyrePanal).performClick();
        assertEquals("右前轮匹配开启，请安装传感器", bottom.getText().toString());
        assertTrue(hud.isShowing());
        TextView rf = a.findViewById(R.id.rightFrontTyreApValue);
        await(() -> rf.getText().toString().equals("2.4"));
        assertEquals(1, dongle.count(0x66, 0x01));
        assertTrue(!hud.isShowing());
        await(() -> dongle.count(0x66, 0xF2) == 1);
        // opened again: 66 E1 and 66 11, which the dongle answers with the sensors paired so far
        minerix.com.ebat.activities.tpms.TpmsPairActivity b =
                Robolectric.buildActivity(minerix.com.ebat.activities.tpms.TpmsPairActivity.class).setup().get();
        await(() -> ((TextView) b.findViewById(R.id.rightFrontTyreApValue)).getText().toString().equals("2.4"));
    }

    @Test
    public void olderPairPageUnitHintFollowsTheChosenUnit() throws Exception {
        minerix.com.ebat.activities.tpms.TpmsPairActivity a =
                Robolectric.buildActivity(minerix.com.ebat.activities.tpms.TpmsPairActivity.class).setup().get();
        TextView hint = a.findViewById(R.id.none_descri1);
        assertEquals(a.getString(R.string.tpms_unit_hint, "Bar"), hint.getText().toString());
        a.findViewById(R.id.unitPsi).performClick();
        assertEquals(a.getString(R.string.tpms_unit_hint, "Psi"), hint.getText().toString());
    }

    @Test
    public void olderPairPageSettingsStepTheStoredThresholdsAndSaveThem() throws Exception {
        TextView ap = Robolectric.buildActivity(TpmsSettingActivity.class).setup().get().findViewById(R.id.apSettingValue);
        await(() -> ap.getText().toString().contains("3.5")); // read and stored by the app
        minerix.com.ebat.activities.tpms.TpmsPairActivity a =
                Robolectric.buildActivity(minerix.com.ebat.activities.tpms.TpmsPairActivity.class).setup().get();
        ((android.widget.RadioGroup) a.findViewById(R.id.radioGroupBottom)).check(R.id.readioBtnSetting);
        idle();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.imageViewSetting).getVisibility());
        TextView high = a.findViewById(R.id.subHigAirValue);
        TextView temp = a.findViewById(R.id.subTpValue);
        assertEquals("3.5", high.getText().toString());
        assertEquals("75", temp.getText().toString());
        a.findViewById(R.id.addHigAirValue).performClick();
        a.findViewById(R.id.addTpValue).performClick();
        assertEquals("3.6", high.getText().toString());
        assertEquals("76", temp.getText().toString());
        a.findViewById(R.id.saveTpmsSettingBtn).performClick();
        await(() -> dongle.maxPressure == 36 && dongle.maxTemp == 76);
        // the dongle's answer: saved
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && a.getString(R.string.save_success).equals(((TextView)
                org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }
}
