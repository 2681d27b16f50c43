package minerix.com.ebat.net;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import minerix.com.ebat.activities.user_info.ProfileRequest;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.QuerySuggestMessageBean;
import minerix.com.ebat.bean.QuerySuggestMessageDetailParams;
import minerix.com.ebat.bean.QuerySuggestParams;
import minerix.com.ebat.bean.ShareDataResponeBean;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.bean.SuggestMessageParams;
import minerix.com.ebat.bean.UpLoadShareParams;
import minerix.com.ebat.bean.json.AccountBindInfo;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.bean.json.LikeInfo;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.http.request.ApiRequests;
import okhttp3.Call;
import standin.backend.BackendServer;

/** Each job of the HTTP layer through ApiRequests, as the app calls it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private BackendServer server;

    static class Result<T> extends ResultListener<T> {
        volatile ResponseHandler handler;
        volatile boolean ok;

        @Override
        public void onError(ResponseHandler h) {
            handler = h;
        }

        @Override
        public void onSuccess(ResponseHandler<T> h) {
            ok = true;
            handler = h;
        }

        @SuppressWarnings("unchecked")
        T data() {
            assertTrue("failed: " + handler.getErrorCode() + " " + handler.getErrorText(), ok);
            return (T) handler.getData();
        }
    }

    static <T> Result<T> await(Result<T> r) throws InterruptedException {
        waitFor(() -> r.handler != null);
        return r;
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The app's preference store caches the first test's preferences: start each test empty.
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asks for an SMS code as the register and reset screens do; returns the code the server logged. */
    private String smsCode(String phone) throws InterruptedException {
        Result<String> sms = new Result<>();
        ApiRequests.queryUserInfo(phone, sms);
        await(sms).data();
        return server.smsCodes.get(phone);
    }

    /** Registers through the app's path: SMS code, then type 35 with Type 15. */
    private BackendServer.User register(String phone, String password) throws InterruptedException {
        Result<Object> r = new Result<>();
        ApiRequests.registerAccount("15", smsCode(phone), phone, password, null, cast(r));
        await(r).data();
        return server.userByLogin(phone);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> ResultListener<T> cast(ResultListener r) {
        return r;
    }

    private Result<Object> login(String phone, String password) throws InterruptedException {
        Result<Object> r = new Result<>();
        ApiRequests.login(phone, password, "10", "10", cast(r));
        return await(r);
    }

    @Test
    public void serverTimeIsSynced() throws Exception {
        server.clockOffset = 3_600_000L;
        final String[] time = new String[1];
        ApiRequests.callbacks.request(new ResponseListener() {
            public void onMessage(String message) {
                time[0] = message;
            }

            public void onResponse(ResponseHandler responseHandler) {
                time[0] = "error";
            }
        });
        waitFor(() -> time[0] != null);
        long expected = System.currentTimeMillis() + 3_600_000L;
        assertTrue(Math.abs(Long.parseLong(time[0]) - expected) < 60_000);
        assertTrue(Math.abs(Long.parseLong(MyApplication.getInstance().getServerTime()) - expected) < 60_000);
    }

    @Test
    public void appBaseInfoNamesLatestVersion() throws Exception {
        server.appVersion = "V2.5";
        Result<AppBaseInfo> r = new Result<>();
        ApiRequests.getAppBaseInfo(r);
        AppBaseInfo info = await(r).data();
        assertEquals("V2.5", info.getAppversion_android());
        assertEquals(server.base() + "/files/app.apk", info.getAppurl());
    }

    @Test
    public void registerLoginAndResetWithSmsCode() throws Exception {
        BackendServer.User user = register("13800000001", "secret1");
        assertEquals(user.userid, LoginDataSource.getINSTANCE().getUserId());
        Result<Object> r = login("13800000001", "secret1");
        assertEquals("登录成功", ((LoginRequest) r.handler).getLoginMessage());
        assertEquals(user.powerkey, LoginDataSource.getINSTANCE().getPowerKey());

        Result<Object> reset = new Result<>();
        ApiRequests.registerAccount("25", smsCode("13800000001"), "13800000001", "secret2", null, cast(reset));
        await(reset).data();
        assertFalse(login("13800000001", "secret1").ok);
        assertTrue(login("13800000001", "secret2").ok);
    }

    @Test
    public void loginWithLocationSwitchedOffStillLogsIn() throws Exception {
        register("13800000015", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        assertTrue(login("13800000015", "pw").ok);
    }

    @Test
    public void wrongCodeAndWrongPasswordAreShownAsErrors() throws Exception {
        String wrong = smsCode("13800000002").equals("000000") ? "111111" : "000000";
        Result<Object> r = new Result<>();
        ApiRequests.registerAccount("15", wrong, "13800000002", "secret", null, cast(r));
        await(r);
        assertFalse(r.ok);
        r.handler.showErrorToast();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Wrong verification code", toast.getText().toString());
        assertEquals(null, server.userByLogin("13800000002"));

        register("13800000002", "secret");
        Result<Object> bad = login("13800000002", "nope");
        assertEquals("2002", bad.handler.getErrorCode());
        assertEquals("Wrong phone number or password", bad.handler.getErrorText());
    }

    @Test
    public void weChatLoginGoesThroughRegistrationAndShowsAsBound() throws Exception {
        Result<Object> r = new Result<>();
        ApiRequests.login("wx-openid-1", "", "20", "10", cast(r));
        LoginRequest first = (LoginRequest) await(r).handler;
        assertEquals("请绑定手机号", first.getLoginMessage());
        Result<Object> reg = new Result<>();
        ApiRequests.registerAccount("15", smsCode("13800000014"), "13800000014", "pw", first.getReturnValue(), cast(reg));
        await(reg).data();
        Result<ArrayList<AccountBindInfo>> binds = new Result<>();
        ApiRequests.getAccountBindList(binds);
        assertEquals("10", await(binds).data().get(0).getType());
        Result<Object> again = new Result<>();
        ApiRequests.login("wx-openid-1", "", "20", "10", cast(again));
        assertEquals("登录成功", ((LoginRequest) await(again).handler).getLoginMessage());
    }

    @Test
    public void profileAndPasswordChange() throws Exception {
        BackendServer.User user = register("13800000003", "old");
        ProfileRequest profile = new ProfileRequest();
        profile.setName("Li \"Lei\"");
        profile.setSex("1");
        profile.setPosition("Shenzhen");
        profile.setSignature("Drive safe");
        profile.setCarModelId("2");
        Result<String> r = new Result<>();
        ApiRequests.updateUserInfo(profile, r);
        await(r).data();
        assertEquals("Li \"Lei\"", user.name);
        assertEquals("Toyota,RAV4,RAV4 2.0L", user.carModelName);

        Result<Object> change = new Result<>();
        ApiRequests.bindContent("new", "old", change);
        await(change).data();
        assertEquals(user.powerkey, LoginDataSource.getINSTANCE().getPowerKey());
        assertTrue(login("13800000003", "new").ok);
        Result<Object> wrongOld = new Result<>();
        ApiRequests.bindContent("newer", "old", wrongOld);
        assertEquals("Old password is wrong", await(wrongOld).handler.getErrorText());
    }

    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        BackendServer.User user = register("13800000004", "pw");
        user.powerkey = "another-phone";
        Result<Object> r = new Result<>();
        ApiRequests.getAccountBindList(cast(r));
        waitFor(() -> "".equals(LoginDataSource.getINSTANCE().getUserId()));
        assertEquals(null, r.handler);
        assertEquals("minerix.com.ebat.activities.ErrorActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceBindStoresTheDevice() throws Exception {
        register("13800000005", "pw");
        Result<Object> r = new Result<>();
        ApiRequests.getControlDevName("10", "SN0001", cast(r));
        await(r).data();
        assertTrue(LoginDataSource.hasSN("SN0001"));
        register("13800000006", "pw");
        Result<Object> other = new Result<>();
        ApiRequests.getControlDevName("10", "SN0001", cast(other));
        assertEquals("3001", await(other).handler.getErrorCode());
    }

    private void trip(String sn, String score) throws InterruptedException {
        Result<String> r = new Result<>();
        ApiRequests.submitEedsdReport(sn, "12.5", "1800", score, "7.1", "2", "", r);
        await(r).data();
    }

    private CarCondition condition(String sn, String findType) throws InterruptedException {
        Result<CarCondition> r = new Result<>();
        ApiRequests.getCarCondition(sn, findType, "10", "1", r);
        return await(r).data();
    }

    @Test
    public void tripsUploadAndCarConditionLists() throws Exception {
        register("13800000007", "pw");
        trip("SNA", "80");
        register("13800000008", "pw");
        trip("SNB", "90");
        trip("SNB", "60");
        CarCondition records = condition("SNB", "10");
        assertEquals("2", records.getTotal());
        assertEquals("60.00", records.getData().get(0).getEedsd_score());
        CarCondition trips = condition("SNB", "20");
        assertEquals("90.00", trips.getData().get(0).getEedsd_score());
        assertEquals("1", trips.getMyRank());
        assertEquals("2", condition("SNB", "30").getMyRank());
    }

    @Test
    public void weatherComesFromTheTable() throws Exception {
        Map<String, Object> w = new HashMap<>();
        w.put("edw_currentcity", "Shenzhen");
        w.put("edw_pm25", "35");
        server.weather.put("Shenzhen", w);
        register("13800000009", "pw");
        Result<WeatherInfo> r = new Result<>();
        ApiRequests.getWeather("2026-12-16", "Shenzhen", r);
        assertEquals("35", await(r).data().getEdw_pm25());
        Result<WeatherInfo> none = new Result<>();
        ApiRequests.getWeather("", "Atlantis", none);
        assertEquals("No weather for this city", await(none).handler.getErrorText());
    }

    @Test
    public void firmwareVersionAndFileDownload() throws Exception {
        byte[] file = "firmware image".getBytes();
        server.setFirmware("108", "H2", "S7", file);
        Result<HardWareVersionInfo> r = new Result<>();
        ApiRequests.getHardwareVersion("SN1", "108", "H1", "S1", r);
        HardWareVersionInfo info = await(r).data();
        assertEquals("S7", info.getIhdt_software_version());
        final File[] got = new File[1];
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        OkHttpUtils.get().url(info.getIhdt_version_url()).build().execute(new FileCallBack(dir.getPath(), "fw.bin") {
            public void onError(Call call, Exception e, int id) {
            }

            public void onResponse(File response, int id) {
                got[0] = response;
            }
        });
        waitFor(() -> got[0] != null);
        assertArrayEquals(file, Files.readAllBytes(got[0].toPath()));
    }

    @Test
    public void likesAreCounted() throws Exception {
        BackendServer.User driver = register("13800000010", "pw");
        trip("SNL", "88");
        String tripId = server.trips.get(0).id;
        register("13800000011", "pw");
        Result<String> like = new Result<>();
        ApiRequests.submitCpopStatus(driver.userid, tripId, "20", like);
        await(like).data();
        Result<LikeInfo> r = new Result<>();
        ApiRequests.likeItem(driver.userid, tripId, "20", r);
        LikeInfo info = await(r).data();
        assertEquals("1", info.getIs_point_of_praise());
        assertEquals("1", info.getPoint_of_praise_number());
        assertEquals("88.00", info.getEedsd_score());
    }

    @Test
    public void suggestionsAndTheirThread() throws Exception {
        register("13800000012", "pw");
        SuggestMessageParams params = new SuggestMessageParams();
        params.setUai_id("0");
        params.setUai_type("10");
        params.setIntro("The \"tyre\" page & more");
        Result<String> sent = new Result<>();
        ApiRequests.submitSuggestion(params, sent);
        String id = await(sent).data();
        Result<QuerySuggestMessageBean> list = new Result<>();
        ApiRequests.querySuggestions(new QuerySuggestParams("10", "10", "1"), list);
        assertEquals(id, await(list).data().getAdvicedata().get(0).getUai_id());
        server.reply(id, "Thank you");
        Result<SuggestMessageDetail[]> thread = new Result<>();
        ApiRequests.querySuggestionDetail(new QuerySuggestMessageDetailParams(id), thread);
        SuggestMessageDetail[] details = await(thread).data();
        assertEquals("The \"tyre\" page & more", URLDecoder.decode(details[0].getUad_content(), "UTF-8"));
        assertEquals("Thank you", details[1].getUad_content());
    }

    @Test
    public void shareDataIsRankedAgainstStoredValues() throws Exception {
        register("13800000013", "pw");
        Result<ShareDataResponeBean> first = new Result<>();
        ApiRequests.uploadShare(new UpLoadShareParams("SN1", "80", "60", "0.5", "0.3", "2.5", "2.4", "12.6", "12.4"), first);
        assertNotNull(await(first).data());
        Result<ShareDataResponeBean> second = new Result<>();
        ApiRequests.uploadShare(new UpLoadShareParams("SN2", "40", "20", "0.2", "0.1", "2.2", "2.1", "12.0", "11.8"), second);
        ShareDataResponeBean bean = await(second).data();
        assertEquals("100", bean.getPercentPM25n());
        assertEquals("0", bean.getPercentTpmsn());
    }
}
