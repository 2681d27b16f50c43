package minerix.com.ebat.service;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.ble.BleManagerActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    private static final String MAC = "00:1B:10:00:00:01";
    private static final String FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final String FFE3 = "0000ffe3-0000-1000-8000-00805f9b34fb";

    private Application app;
    private FakeDongle dongle;
    private final List<BleConnectStateListener.State> states = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dongle = FakeDongle.install(app, "EBAT-OBD", MAC);
        EventBus.getDefault().register(this);
        idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onState(BleConnectStateEvent e) {
        states.add(e.getData());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyApplication my() {
        return MyApplication.getInstance();
    }

    /** Reconnects by the saved MAC, as the screens do, and waits for the link and the ffe2 subscription. */
    private void connectBySavedMac() throws Exception {
        SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, MAC);
        my().startScan(SPUtils.getInstance().getString(BlePreferenceKeys.preferredBleMacKey), true, 5000, false, null);
        await(() -> my().isHardwareConnected() && dongle.subscribed);
    }

    /** Connects, forgets the versions and SN, and starts the version requests on their own thread. */
    private Thread startHandshake() throws Exception {
        connectBySavedMac();
        FirmwareUpgradeManager fw = FirmwareUpgradeManager.getInstance();
        fw.clearState();
        fw.clearTkbSn();
        Thread t = new Thread(fw::requestVersionsWithRetry);
        t.start();
        return t;
    }

    @Test
    public void serviceStartsAndBindsWithTheApp() {
        assertTrue(my().isServiceReady());
        assertTrue(my().isBluetoothEnabled());
        assertFalse(my().isHardwareConnected());
    }

    @Test
    public void scanListsTheDongleAndTappingItConnectsAndSavesItsMac() throws Exception {
        ActivityController<BleManagerActivity> c = Robolectric.buildActivity(BleManagerActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycleViewBleDevicesList);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("EBAT-OBD", ((TextView) row.findViewById(R.id.textViewBleName)).getText().toString());
        assertEquals("RSSI -65, about 1.0 m", ((TextView) row.findViewById(R.id.textViewBleAddress)).getText().toString());
        assertEquals(app.getString(R.string.ble_descri_unconnect),
                ((TextView) row.findViewById(R.id.textViewConnectState)).getText().toString());

        row.performClick();
        await(() -> my().isHardwareConnected());
        assertEquals(MAC, SPUtils.getInstance().getString(BlePreferenceKeys.preferredBleMacKey));
        assertTrue(states.contains(BleConnectStateListener.State.SUCCESS));
    }

    @Test
    public void handshakeReadsVersionsSnAndModulesMarksTheMcuReadyAndBindsTheSn() throws Exception {
        BackendServer server = BackendServer.start();
        BackendServer.User user = TestSteps.logInUser(server);
        LoginDataSource.getINSTANCE().saveDeviceInfos(new ArrayList<>());
        Thread t = startHandshake();
        FirmwareUpgradeManager fw = FirmwareUpgradeManager.getInstance();
        await(() -> fw.getTkbMcuHardwareVersion() != 0 && !"0".equals(fw.getTkbMcuSn()) && my().isReady());
        assertEquals(1.23f, fw.getTkbMcuSoftwareVersion(), 0.001);
        assertEquals(2.01f, fw.getTkbMcuHardwareVersion(), 0.001);
        assertEquals("0807060504030", fw.getTkbMcuSn());
        assertTrue(fw.isUpgradeEnabled());
        assertEquals(1, fw.getObdState());
        assertEquals(1, fw.getObdStatusCodeB());
        t.interrupt();
        await(() -> user.devices.size() == 1);
        assertEquals("0807060504030", user.devices.get(0).get("devsn"));
        server.stop();
    }

    @Test
    public void handshakeBindsTheSnBeforeAnyDeviceListIsSaved() throws Exception {
        BackendServer server = BackendServer.start();
        LoginDataSource.INSTANCE = null; // no login response cached yet
        BackendServer.User user = TestSteps.logInUser(server);
        Thread t = startHandshake();
        await(() -> user.devices.size() == 1);
        t.interrupt();
        assertEquals("0807060504030", user.devices.get(0).get("devsn"));
        server.stop();
    }

    @Test
    public void statusPollPostsAirDataAndObdRequestPostsObdData() throws Exception {
        connectBySavedMac();
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
        FirmwareUpgradeManager.getInstance().onObdStatusReceived(new byte[]{0, 0x07});
        dongle.pm25 = 57;
        EventBus.getDefault().post(new McuReadyEvent(true));
        await(() -> VehicleDataHolder.getInstance().getSynthesisData().getData1000_Pm25() == 57);
        assertEquals(0.42f, VehicleDataHolder.getInstance().getSynthesisData().getData1000_Tvoc(), 0.001);
        assertTrue(dongle.count(0x66, 0xFF) >= 1);

        my().writeData(FFE1, FFE3, PacketEncoder.buildFrame(CommandCodes.cmd1050_0019));
        await(() -> VehicleDataHolder.getInstance().getObdData().hasObdData());
    }

    @Test
    public void frameWithBadChecksumIsDropped() throws Exception {
        connectBySavedMac();
        byte[] bad = FakeDongle.frame(0x10, 0x00, new byte[]{0, 99, 0, 0, 0, 0, 0});
        bad[bad.length - 1]++;
        dongle.notifyRaw(bad);
        Thread.sleep(200);
        idle();
        assertNotEquals(99, VehicleDataHolder.getInstance().getSynthesisData().getData1000_Pm25());
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 12, 0, 0, 0, 0, 0}));
        await(() -> VehicleDataHolder.getInstance().getSynthesisData().getData1000_Pm25() == 12);
    }

    @Test
    public void disconnectPostsBreakAndReconnectBySavedMacWorks() throws Exception {
        my().connect(new ScanResult(dongle.getDevice(), dongle.rssi, null), false, null); // as a tap in the device list does
        await(() -> my().isHardwareConnected() && dongle.subscribed);
        dongle.drop();
        await(() -> !my().isHardwareConnected());
        assertTrue(states.contains(BleConnectStateListener.State.BREAK));
        RecyclerView list = Robolectric.buildActivity(BleManagerActivity.class).setup().get().findViewById(R.id.recycleViewBleDevicesList);
        await(() -> list.getAdapter().getItemCount() == 1);
        connectBySavedMac();
        assertTrue(dongle.isConnected());
    }

    @Test
    public void bluetoothOffAndOnThroughTheSwitch() throws Exception {
        ActivityController<BleManagerActivity> c = Robolectric.buildActivity(BleManagerActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycleViewBleDevicesList);
        ImageView sw = c.get().findViewById(R.id.btnBleSwitch);
        await(() -> list.getAdapter().getItemCount() == 1);

        FakeDongle.radio(app, false);
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(R.drawable.lanyakaiguang_guan, shadowOf(sw.getDrawable()).getCreatedFromResId());

        sw.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        FakeDongle.announce(app, BluetoothAdapter.STATE_OFF);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(R.drawable.kaiguan, shadowOf(sw.getDrawable()).getCreatedFromResId());
    }
}
