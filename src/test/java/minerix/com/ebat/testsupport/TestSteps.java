package minerix.com.ebat.testsupport;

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
import minerix.com.ebat.data.source.login.LoginDataSource;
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

    /** Runs what is due on the main looper, its clock standing, until an answer has come back (five seconds at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) fail("no answer");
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

    /** Waits until the device has taken no frame for a second, so a new write does not meet the handshake's writes. */
    public static void settle(FakeDongle dongle) throws Exception {
        for (int i = 0, n = -1; i < 20 && n != dongle.received.size(); i++) {
            n = dongle.received.size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
