package minerix.com.ebat.activities.update;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.activities.update.ble_hardware.BleHardwUpdateActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** Settings → check update: the versions of the app, the dongle, its BLE module and OBD, the rows that open their updates, and the hidden server switch. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMenuActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    public static UpdateMenuActivity openWithServerVersion(BackendServer server, String version) throws Exception {
        server.appVersion = version;
        boolean[] saved = new boolean[1];
        ApiRequests.getAppBaseInfo(new ResultListener<AppBaseInfo>() {
            public void onError(ResponseHandler h) { }
            public void onSuccess(ResponseHandler<AppBaseInfo> h) {
                AppBaseInfoDataSource.getINSTANCE().saveAppBaseInfo(h.getData());
                saved[0] = true;
            }
        });
        await(() -> saved[0]);
        UpdateMenuActivity menu = Robolectric.buildActivity(UpdateMenuActivity.class).setup().get();
        shadowOf((ListView) menu.findViewById(R.id.changePasswordMenu_lv)).performItemClick(0);
        return menu;
    }

    @Test
    public void noNewerAppVersionOffersNothing() throws Exception {
        server = BackendServer.start();
        openWithServerVersion(server, "V1.0");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本无需更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aNewerThreePartAppVersionIsOffered() throws Exception {
        server = BackendServer.start();
        Field cached = AppBaseInfoDataSource.class.getDeclaredField("appBaseInfo"); // a singleton, outlives a test
        cached.setAccessible(true);
        cached.set(AppBaseInfoDataSource.getINSTANCE(), null);
        openWithServerVersion(server, "V1.0.1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void rowsShowTheDeviceVersionsAndOpenTheirUpdates() throws Exception {
        server = BackendServer.start();
        FirmwareUpgradeManager.getInstance().resetAll();
        server.setFirmware("108", "2.01", "3.10", new byte[]{1, 2, 3});
        server.setFirmware("10802", "1.02", "3.10", new byte[]{4, 5, 6});
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", "00:1B:10:00:00:09");
        dongle.softwareVersion = "3.10";
        TestSteps.startMainScreenLoggedIn(server, dongle.mac);
        FirmwareUpgradeManager m = FirmwareUpgradeManager.getInstance();
        await(() -> m.getServerSn() != null && m.getServerTkbMcuSoftwareVersion() != 0 && m.getServerObdSoftwareVersion() != 0
                && !"0".equals(m.getTkbMcuSn()));
        UpdateMenuActivity menu = Robolectric.buildActivity(UpdateMenuActivity.class).setup().get();
        assertArrayEquals(new String[]{"V3.10", "V1.0", "V3.10", "0807060504030"}, Arrays.copyOfRange(menu.versionTexts, 1, 5));
        ListView rows = menu.findViewById(R.id.changePasswordMenu_lv);
        Class<?>[] opened = {BleSilentUpdateActivity.class, BleHardwUpdateActivity.class, OBDUpdateActivity.class};
        for (int row = 1; row <= 3; row++) {
            shadowOf(rows).performItemClick(row);
            assertEquals(opened[row - 1].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theEleventhTapOnTheTitleOffersTheServerSwitch() throws Exception {
        server = BackendServer.start();
        UpdateMenuActivity menu = Robolectric.buildActivity(UpdateMenuActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            menu.findViewById(R.id.temp1).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        menu.findViewById(R.id.temp1).performClick();
        assertEquals("是否要切换到测试模式\napp将关闭，请重新启动",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_content)).getText().toString());
    }
}
