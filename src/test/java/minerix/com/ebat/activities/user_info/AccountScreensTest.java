package minerix.com.ebat.activities.user_info;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static minerix.com.ebat.activities.login.LoginScreensTest.PHONE;
import static minerix.com.ebat.activities.login.LoginScreensTest.nextStarted;
import static minerix.com.ebat.activities.login.LoginScreensTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.ErrorActivity;
import minerix.com.ebat.activities.login.LoginActivity;
import minerix.com.ebat.activities.login.RegisterActivity;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.wxapi.WXEntryActivity;
import standin.backend.BackendServer;

/** Settings screens of a logged-in user against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
        register(server, "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void changeLoginPasswordSendsOldAndNew() throws Exception {
        String before = server.userByLogin(PHONE).passwordMd5;
        ChangeLoginPasswordActivity screen = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        screen.oldPasswordLayout.setText("secret1");
        screen.newPasswordLayout.setText("secret2");
        screen.confirmPasswordLayout.setText("secret2");
        screen.findViewById(R.id.changePassword_btn_ok).performClick();
        waitFor(screen::isFinishing);
        assertNotEquals(before, server.userByLogin(PHONE).passwordMd5);
    }

    @Test
    public void accountBindShowsBoundRowsAndWeChatBindGoesToRegistration() throws Exception {
        server.userByLogin(PHONE).qq = "qq-openid-1001";
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.accountBind_lv);
        waitFor(() -> screen.bindFlags[0]);
        assertEquals("已绑定", rowText(list, 0, R.id.tv2));
        assertEquals("立即绑定", rowText(list, 1, R.id.tv2));

        list.performItemClick(null, 1, 1);
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(WXEntryActivity.class)).setup();
        Intent register = nextStarted(RegisterActivity.class);
        assertEquals("20:wx-code-1001", register.getStringExtra("EXTRA_RETURN_FIED"));
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.Setting_lv);
        list.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_cancel).performClick();
        nextStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("", LoginDataSource.getINSTANCE().getPowerKey());
    }

    @Test
    public void forcedLogoutShowsErrorThenLogin() throws Exception {
        server.userByLogin(PHONE).powerkey = "logged-in-elsewhere";
        Robolectric.buildActivity(AccountBindActivity.class).setup();
        Intent error = nextStarted(ErrorActivity.class);
        assertEquals("Your account has logged in on another device", error.getStringExtra("msg"));
        Robolectric.buildActivity(ErrorActivity.class, error).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_ok).performClick();
        nextStarted(LoginActivity.class);
        assertEquals("", LoginDataSource.getINSTANCE().getPowerKey());
    }
}
