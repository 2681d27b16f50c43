package minerix.com.ebat.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** Steps the job tests share: waiting while the app's own threads work, and opening the main screen logged in. */
public final class TestSteps {
    private TestSteps() {
    }

    /** Runs the main looper, its clock 100 ms further each turn, until the condition holds (two and a half minutes of the clock at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Like await, but the clock moves only as far as real time does (ninety seconds at most), for
     * flows whose timers wait on work done in real time, such as acks for packets sent with sleeps.
     */
    public static void awaitAtRealPace(Callable<Boolean> condition) throws Exception {
        long last = System.nanoTime();
        long end = last + Duration.ofSeconds(90).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs what is due on the main looper, its clock standing, until an answer has come back (five seconds at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) fail("no answer");
    }

    /** Adds backend user u1 and saves its id and power key as a login would. */
    public static BackendServer.User logInUser(BackendServer server) {
        BackendServer.User user = new BackendServer.User();
        user.userid = "u1";
        user.powerkey = "pk1";
        server.users.put(user.userid, user);
        LoginDataSource.getINSTANCE().saveUserId("u1");
        LoginDataSource.getINSTANCE().savePowerKey("pk1");
        return user;
    }

    /** Logs a backend user in with the location permissions granted and opens the main screen, which connects to the saved MAC. */
    public static SpaceCupActivity startMainScreenLoggedIn(BackendServer server, String mac) {
        BackendServer.User user = new BackendServer.User();
        user.userid = "u2";
        user.loginId = "13800000051";
        user.powerkey = "pk2";
        server.users.put(user.userid, user);
        LoginDataSource.getINSTANCE().saveUserId("u2");
        LoginDataSource.getINSTANCE().saveLoginId("13800000051");
        LoginDataSource.getINSTANCE().savePowerKey("pk2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, mac);
        return Robolectric.buildActivity(SpaceCupActivity.class).setup().get();
    }

    /** Saves the dongle's MAC as the screens do, connects to it and waits for the link and the ffe2 subscription (no main screen). */
    public static void connect(FakeDongle dongle) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, dongle.mac);
        MyApplication my = MyApplication.getInstance();
        my.startScan(dongle.mac, true, 5000, false, null);
        await(() -> my.isHardwareConnected() && dongle.subscribed);
    }

    /**
     * Waits until the start-up queries (versions, SN, module status, the BLE module's and the OBD's versions) are
     * answered and none has gone out for a second; they come from several threads. The 3 s polls (10 00, 66 FF,
     * 63 00) don't count.
     */
    public static void awaitHandshake(FakeDongle dongle) throws Exception {
        FirmwareUpgradeManager m = FirmwareUpgradeManager.getInstance();
        long[] last = {-1, 0};
        await(() -> {
            long n = dongle.received.size() - dongle.count(0x10, 0x00) - dongle.count(0x66, 0xFF) - dongle.count(0x63, 0x00);
            if (n != last[0]) {
                last[0] = n;
                last[1] = System.nanoTime();
            }
            return m.getServerSn() != null && m.getObdSoftwareVersion() != 0 && System.nanoTime() - last[1] > 1_000_000_000L;
        });
    }

    /** Registers the phone with the password through the app's own requests (SMS code, then type 35 with Type 15), which logs it in. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register(BackendServer server, String phone, String password) throws InterruptedException {
        String[] done = new String[1];
        ResultListener r = new ResultListener<Object>() {
            public void onError(ResponseHandler h) { done[0] = "error " + h.getErrorText(); }
            public void onSuccess(ResponseHandler<Object> h) { done[0] = "ok"; }
        };
        ApiRequests.queryUserInfo(phone, r);
        waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);
        done[0] = null;
        ApiRequests.registerAccount("15", server.smsCodes.get(phone), phone, password, null, r);
        waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);
    }
}
