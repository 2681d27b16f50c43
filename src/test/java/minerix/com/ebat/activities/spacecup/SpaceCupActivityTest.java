package minerix.com.ebat.activities.spacecup;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static minerix.com.ebat.activities.login.LoginScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.login.LoginActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.cardiagnose.CarDetectionFragment;
import minerix.com.ebat.dashboard.PersonCenterFragment;
import minerix.com.ebat.fragment.v1.AirMonitorV1Fragment;
import minerix.com.ebat.fragment.web.HomeFragment;
import minerix.com.ebat.setting.TpmsPressureFragment;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.service.ble.BluetoothStateMonitor;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;
import standin.dongle.FakeDongle;

/** The main screen: login gate, silent re-login with the BLE connect, and the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCupActivityTest {
    private static final String MAC = "00:1B:10:00:00:05";
    private BackendServer server;
    private FakeDongle dongle;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
        // The process-wide Bluetooth monitor keeps the first test's application; each test has a new one.
        Field context = BluetoothStateMonitor.class.getDeclaredField("context"), registered = BluetoothStateMonitor.class.getDeclaredField("registered");
        context.setAccessible(true);
        registered.setAccessible(true);
        context.set(BluetoothStateMonitor.getInstance(), null);
        registered.set(null, false);
        dongle = FakeDongle.install(RuntimeEnvironment.getApplication(), "EBAT-OBD", MAC);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storedLoginReLogsInSilentlyAndConnectsTheSavedDevice() throws Exception {
        SpaceCupActivity main = TestSteps.startMainScreenLoggedIn(server, MAC);
        // isActive() is the flag the login success sets; the stand-in takes Logintype 50 only with the stored power key.
        await(() -> main.isActive() && MyApplication.getInstance().isHardwareConnected() && dongle.subscribed);
    }

    @Test
    public void withoutLoginThePromptOpensLogin() throws Exception {
        Robolectric.buildActivity(SpaceCupActivity.class).setup();
        assertEquals("您没有登录，请先登录", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_prompt_tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_ok).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        SpaceCupActivity main = TestSteps.startMainScreenLoggedIn(server, MAC);
        int[] items = {R.id.SpaceCupV1BottomItem1, R.id.SpaceCupV1BottomItem2, R.id.SpaceCupV1BottomItem3,
                R.id.SpaceCupV1BottomItem4, R.id.SpaceCupV1BottomItem5};
        Class<?>[] screens = {HomeFragment.class, AirMonitorV1Fragment.class, TpmsPressureFragment.class,
                CarDetectionFragment.class, PersonCenterFragment.class};
        for (int i = items.length - 1; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.getCurrentTab());
            int shown = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown++;
                    assertEquals(screens[i], f.getClass());
                    assertTrue(f.getView().isShown());
                }
            }
            assertEquals(1, shown);
        }
    }
}
