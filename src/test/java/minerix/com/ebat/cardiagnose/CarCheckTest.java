package minerix.com.ebat.cardiagnose;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.SPUtils;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.activities.diagnose.CarBreakCodeendActivity;
import minerix.com.ebat.activities.diagnose.CarDecationReportActivity;
import minerix.com.ebat.activities.diagnose.CarDecationReportDetailsActivity;
import minerix.com.ebat.activities.diagnose.Test151ObdDataActivity;
import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;
import minerix.com.ebat.activities.diagnose.help.OBD151DiagnoseManager;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.bean.CarBreakCodeGroup;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.bean.ObdDiagnoseManager;
import minerix.com.ebat.greendao.BreakCodeDbManager;
import minerix.com.ebat.model.AssetTextReader;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/**
 * Car check: tab 3's diagnosis against the dongle stand-in, the refusal without a device, and
 * the report with its details screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCheckTest {

    private static final String MAC = "00:1B:10:00:00:01";

    /** Logs u1 in and connects the OBD dongle (MCU 3.25), ready for a diagnosis. */
    private static FakeDongle connectObdDongle(BackendServer server) throws Exception {
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // the diagnosis singleton keeps the first test's application; each test has a new one
        Field application = OBD151DataManagerAbstract.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(Obd1054DataManager.getInstance(), null);
        application.set(OBD151DiagnoseManager.getInstance(), null);
        TestSteps.logInUser(server);
        LoginDataSource.getINSTANCE().saveDeviceInfos(new ArrayList<>());
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        dongle.softwareVersion = "3.25";
        dongle.faultCodes = new byte[]{0, 2, 2, 0x03, 0x00, 0x12, 0x34}; // P0300, P1234
        dongle.batchItems = new byte[]{0x04, 0x04, 0, 0, 0x26, (byte) 0xE8}; // engine load 99.60 %, above 85 %
        TestSteps.connect(dongle);
        FirmwareUpgradeManager fw = FirmwareUpgradeManager.getInstance();
        fw.resetAll();
        Thread versions = new Thread(fw::requestVersionsWithRetry);
        versions.start();
        await(() -> fw.getTkbMcuSoftwareVersion() >= 3.25f && fw.isUpgradeEnabled() && fw.getObdState() == 1);
        versions.interrupt();
        return dongle;
    }

    @Test
    public void diagnosisScoresTheAbnormalItemAndOpensTheReport() throws Exception {
        BackendServer server = BackendServer.start();
        FakeDongle dongle = connectObdDongle(server);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CarDetectionFragment fragment = new CarDetectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.btnStartDetaction).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDecationReportActivity.class.getName(), report.getComponent().getClassName());
        // the one abnormal item costs its c_score (5) once
        assertEquals("95", LocalObdCache.getExamineScore());
        assertEquals(2, ObdDiagnoseManager.getInstance().getCarBreakCodeGroup(host).getCountSum());
        server.stop();
    }

    @Test
    public void obd151TestScreenReadsAllItemsAndEnds() throws Exception {
        BackendServer server = BackendServer.start();
        ApiConfig.getInstance().getEnvSwitch().setFormalUrl(false); // the item values are logged in test mode
        FakeDongle dongle = connectObdDongle(server);
        Test151ObdDataActivity screen = Robolectric.setupActivity(Test151ObdDataActivity.class);
        screen.findViewById(R.id.button).performClick();
        TextView status = screen.findViewById(R.id.textViewStatusDescri);
        await(() -> status.getText().toString().startsWith("车检完毕"));
        ApiConfig.getInstance().getEnvSwitch().setFormalUrl(true);
        assertEquals(14, dongle.count(0x10, 0x54)); // 151 items, 11 a frame
        String log = new String(java.nio.file.Files.readAllBytes(new java.io.File(MyApplication.getDiagnoseDataCacheFilePath()).toPath()));
        assertTrue(log, log.contains(";4:000026E8;"));
        dongle.drop(); // the later tests start unlinked
        await(() -> !FirmwareUpgradeManager.getInstance().isUpgradeEnabled());
        server.stop();
    }

    @Test
    public void startWithoutDeviceSaysWhy() throws Exception {
        BackendServer server = BackendServer.start();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CarDetectionFragment fragment = new CarDetectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.btnStartDetaction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(host.getString(R.string.diagnose_ble_unconnect), toast.getText().toString());
        server.stop();
    }

    @Test
    public void lastTripWithoutDurationKeepsTheSpeedPlaceholder() throws Exception {
        BackendServer server = BackendServer.start();
        TestSteps.logInUser(server);
        FirmwareUpgradeManager.getInstance().clearTkbSn(); // no device SN: the user's own trips
        BackendServer.Trip trip = new BackendServer.Trip();
        trip.id = server.newId();
        trip.userid = "u1";
        trip.distance = "12";
        trip.duration = ""; // no duration, so no average speed
        server.trips.add(trip);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CarDetectionFragment fragment = new CarDetectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView mileage = fragment.getView().findViewById(R.id.leftTv3);
        await(() -> mileage.getText().toString().equals("上次行驶里程:12.00km"));
        assertEquals("上次平均车速:--km/h", ((TextView) fragment.getView().findViewById(R.id.rightTv3)).getText().toString());
        server.stop();
    }

    /** A finished check as the diagnosis leaves it: codes P0300 and P1234, all ten items read. */
    private static void seedLastCheck() {
        BreakCodeDbManager.getInstance().init2(RuntimeEnvironment.getApplication());
        CarBreakCodeGroup codes = new CarBreakCodeGroup();
        // 10 53 frame with P0300 and P1234
        codes.parseData(new byte[]{0, 0, 0, 0, 0, 0x10, 0x53, 0, 2, 2, 0x03, 0x00, 0x12, 0x34, 0, 0});
        List<OBD151Item> items = JsonUtils.parseList(
                AssetTextReader.readAssetText(RuntimeEnvironment.getApplication(), "OBD151Item.json"), OBD151Item.class);
        for (OBD151Item item : items) item.setByteValue(new byte[]{0, 0, 0, 0}); // each item answered by 10 54
        ObdDiagnoseManager.getInstance().setData(codes, items);
    }

    @Test
    public void reportListsFaultCodesFirstAndOpensDetails() {
        seedLastCheck();
        CarDecationReportActivity report = Robolectric.setupActivity(CarDecationReportActivity.class);
        ExpandableListView list = report.findViewById(R.id.abnormaExpandableListView);
        assertTrue(list.getExpandableListAdapter().getGroup(0) instanceof CarBreakCodeGroup);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0)); // only P0300 is in the database

        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(CarDecationReportDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void olderChainResultListsCodesThenTheThreeSystems() {
        seedLastCheck();
        CarBreakCodeendActivity result = Robolectric.setupActivity(CarBreakCodeendActivity.class);
        ExpandableListView list = result.findViewById(R.id.abnormaExpandableListView);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.getExpandableListAdapter().getGroup(0) instanceof CarBreakCodeGroup);
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(1)); // the four power-system items
    }
}
