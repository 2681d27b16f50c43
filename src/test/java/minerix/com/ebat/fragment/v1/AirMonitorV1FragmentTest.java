package minerix.com.ebat.fragment.v1;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.modulemap.utils.GaodeLocationUtils;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** Air tab's city panels: the located city's air (type 95) on the right, the chosen or picked city on the left. */
@RunWith(RobolectricTestRunner.class)
public class AirMonitorV1FragmentTest {
    private BackendServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
        register("13800000077");
        server.weather.put("Shenzhen", weather("Shenzhen", "35"));
        server.weather.put("Hangzhou", weather("Hangzhou", "80"));
        host = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, Object> weather(String city, String pm25) {
        Map<String, Object> w = new HashMap<>();
        w.put("edw_currentcity", city);
        w.put("edw_pm25", pm25);
        return w;
    }

    private void register(String phone) throws InterruptedException {
        final boolean[] done = new boolean[1];
        ResultListener<String> sms = new ResultListener<String>() {
            public void onError(ResponseHandler h) { done[0] = true; }
            public void onSuccess(ResponseHandler<String> h) { done[0] = true; }
        };
        ApiRequests.queryUserInfo(phone, sms);
        waitFor(() -> done[0]);
        final boolean[] registered = new boolean[1];
        ResultListener<LoginResponseInfo> reg = new ResultListener<LoginResponseInfo>() {
            public void onError(ResponseHandler h) { fail(h.getErrorText()); }
            public void onSuccess(ResponseHandler<LoginResponseInfo> h) { registered[0] = true; }
        };
        ApiRequests.registerAccount("15", server.smsCodes.get(phone), phone, "pw", null, reg);
        waitFor(() -> registered[0]);
    }

    private AirMonitorV1Fragment show() {
        AirMonitorV1Fragment fragment = new AirMonitorV1Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private void placePhone(String province, String city) throws Exception {
        LocationManager lm = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // The stand-in names the fix with its own Geocoder; Robolectric answers per Geocoder.
        Field field = GaodeLocationUtils.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        Geocoder geocoder = (Geocoder) field.get(GaodeLocationUtils.getInstance(host));
        ((ShadowGeocoder) Shadow.extract(geocoder)).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void locatingShowsTheLocalCitysAir() throws Exception {
        placePhone("Guangdong", "Shenzhen");
        show();
        waitFor(() -> "Shenzhen".equals(text(R.id.AirMonitorRightTvCity)));
        waitFor(() -> "35".equals(text(R.id.AirMonitorRightTvPm25)));
        assertEquals("Guangdong", text(R.id.AirMonitorRightTvProvince));
        assertEquals("Shenzhen", text(R.id.AirMonitorRightTvCity));
    }

    @Test
    public void noLocationKeepsPlaceholdersAndSaysSo() throws Exception {
        show();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Location failed", toast());
        assertEquals("--", text(R.id.AirMonitorRightTvCity));
        assertEquals("--", text(R.id.AirMonitorRightTvPm25));
    }

    @Test
    public void storedCityShowsItsWeather() throws Exception {
        PrefsUtil.setString("AirPMValue_" + LoginDataSource.getINSTANCE().getUserId(), "Zhejiang|Hangzhou");
        show();
        waitFor(() -> "80".equals(text(R.id.AirMonitorLeftTvPm25)));
        assertEquals("Hangzhou", text(R.id.AirMonitorLeftTvCity));
    }

    /** Taps the named entry in the picker's current list. */
    private static void pick(String name) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        fail("no " + name);
    }

    @Test
    public void pickingACityStoresItAndShowsItsWeather() throws Exception {
        server.weather.put("深圳市", weather("深圳市", "28"));
        show();
        host.findViewById(R.id.AirMonitorLeftFl).performClick();
        pick("广东省");
        pick("深圳市");
        waitFor(() -> "28".equals(text(R.id.AirMonitorLeftTvPm25)));
        assertEquals("深圳市", text(R.id.AirMonitorLeftTvCity));
        assertEquals("广东省|深圳市", PrefsUtil.getString("AirPMValue_" + LoginDataSource.getINSTANCE().getUserId()));
    }

    @Test
    public void carPageFollowsTheDevicesStatusFrames() throws Exception {
        String mac = "00:1B:10:00:00:08";
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-AIR", mac);
        MyApplication my = MyApplication.getInstance();
        SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, mac);
        my.startScan(mac, true, 5000, false, null);
        for (int i = 0; i < 100 && !(my.isHardwareConnected() && dongle.subscribed); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
        FirmwareUpgradeManager.getInstance().onObdStatusReceived(new byte[]{0, 0x07});
        show();
        // The device's 10 00 status frame: PM2.5 40, TVOC 0.70.
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 40, 0, 70, 0, 0, 0}));
        ViewPager pager = host.findViewById(R.id.AirMonitorCenterViewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        View carPage = pager.getChildAt(0);
        for (int i = 0; i < 50 && VehicleDataHolder.getInstance().getSynthesisData().getData1000_Pm25() != 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        waitFor(() -> "40".equals(((TextView) carPage.findViewById(R.id.AirMonitorCenterTvPm25)).getText().toString()));
        assertEquals("0.70", ((TextView) carPage.findViewById(R.id.AirMonitorCenterTvTvoc)).getText().toString());
        TextView desc = carPage.findViewById(R.id.AirMonitorCenterTvPm25Desc);
        assertEquals("[ 良 ]", desc.getText().toString());
        // the TVOC bounds are inclusive: PM2.5 30 with TVOC 0.60 is 优, with 0.80 良
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 30, 0, 60, 0, 0, 0}));
        waitFor(() -> "[ 优 ]".equals(desc.getText().toString()));
        dongle.notifyRaw(FakeDongle.frame(0x10, 0x00, new byte[]{0, 30, 0, 80, 0, 0, 0}));
        waitFor(() -> "[ 良 ]".equals(desc.getText().toString()));
        assertEquals("蝠魔方运转中", ((TextView) carPage.findViewById(R.id.AirMonitorCenterTvCity)).getText().toString());
    }
}
