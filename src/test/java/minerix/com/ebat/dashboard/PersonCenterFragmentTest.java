package minerix.com.ebat.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The Me tab's module status follows the device; tapping a module asks 10 07 again and shows the new bits. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    private static final String MAC = "00:1B:10:00:00:02";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ebat.server");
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

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("condition not reached");
    }

    private static String text(SpaceCupActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void moduleStatusFollowsTheDevice() throws Exception {
        FakeDongle dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        dongle.moduleBits = 0x05;
        SpaceCupActivity a = startMainScreenLoggedIn(server, MAC);
        a.selectTab(4);
        String on = a.getString(R.string.connected);
        String off = a.getString(R.string.unconnected);
        await(() -> MyApplication.getInstance().isHardwareConnected() && on.equals(text(a, R.id.textViewObdConnectStatus)));
        assertEquals(off, text(a, R.id.textViewTpmsConnectStatus));
        assertEquals(on, text(a, R.id.textViewPm25ConnectStatus));

        settle(dongle);
        int asked = dongle.count(0x10, 0x07);
        dongle.moduleBits = 0x07;
        a.findViewById(R.id.tpmsPanalPersionCenter).performClick();
        await(() -> on.equals(text(a, R.id.textViewTpmsConnectStatus)));
        assertEquals(asked + 1, dongle.count(0x10, 0x07));
    }
}
