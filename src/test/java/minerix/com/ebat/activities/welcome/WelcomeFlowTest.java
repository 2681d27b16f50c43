package minerix.com.ebat.activities.welcome;

import static minerix.com.ebat.testsupport.TestSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valratix.lib.agreement.AgreementDialogs;
import com.valratix.lib.dialog.TextDialog;

import java.util.Collections;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.commonmodule.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** First start of the launcher: the policy dialog, then time sync and base info on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    private BackendServer server;
    private WelcomeActivity welcome;
    private TextDialog policy;

    @Before
    public void firstStart() throws Exception {
        server = BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        policy = (TextDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void agreeReachesTheMainScreenWithServerTimeAndBaseInfo() throws Exception {
        server.clockOffset = 3_600_000L;
        policy.rightButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(SpaceCupActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(AgreementDialogs.isAgreed(welcome));
        assertEquals(3_600_000L, PrefsUtil.getLong("differenceTimestamp"), 60_000L);
        AppBaseInfo info = JsonUtils.fromJson3(PrefsUtil.getString("app_base_info"), AppBaseInfo.class);
        assertEquals(server.appVersion, info.getAppversion_android());
    }

    @Test
    public void disagreeClosesTheApp() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ShadowActivityManager am = Shadow.extract(welcome.getSystemService(Context.ACTIVITY_SERVICE));
        am.setAppTasks(Collections.singletonList(task));
        policy.leftButton.performClick();
        assertTrue(((ShadowAppTask) Shadow.extract(task)).isFinishedAndRemoved());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
