package minerix.com.ebat.activities.login;

import static minerix.com.ebat.testsupport.TestSteps.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.testsupport.TestSteps;
import standin.backend.BackendServer;

/** Login, registration and password reset against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    public static final String PHONE = "13800000031";
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
    }

    @After
    public void tearDown() {
        server.stop();
        Tencent.standInAccessToken = "qq-token-1001";
    }

    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Registers PHONE with the password through the app's own requests (SMS code, type 35). */
    public static void register(BackendServer server, String password) throws InterruptedException {
        TestSteps.register(server, PHONE, password);
    }

    /** On the reset screen: PHONE, the SMS code it asked for, the new password and its confirmation, then OK. */
    private void resetWith(String password, String confirm) throws InterruptedException {
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        reset.phoneEdit.setText(PHONE);
        reset.sendCodeView.performClick();
        waitFor(() -> server.smsCodes.containsKey(PHONE));
        reset.codeEdit.setText(server.smsCodes.get(PHONE));
        reset.newPasswordEdit.setText(password);
        reset.confirmPasswordEdit.setText(confirm);
        reset.findViewById(R.id.forgetPassword_btn_ok).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app's toasts carry their text in a view of their own. */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String promptText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_content)).getText().toString();
    }

    @Test
    public void loginWithPasswordOpensMainScreenAndWrongPasswordShowsServerMessage() throws Exception {
        register(server, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_mobileno, PHONE);
        type(login, R.id.et_password, "wrong99");
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> "Wrong phone number or password".equals(toastText()));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.login_btn_login).performClick();
        nextStarted(SpaceCupActivity.class);
        assertEquals(server.userByLogin(PHONE).powerkey, LoginDataSource.getINSTANCE().getPowerKey());
    }

    @Test
    public void registerWithSmsCodeOpensMainScreen() throws Exception {
        registerOn(Robolectric.buildActivity(RegisterActivity.class).setup().get());
        nextStarted(SpaceCupActivity.class);
        assertNotNull(server.userByLogin(PHONE));
    }

    @Test
    public void qqUserSigningInAgainWithANewTokenIsTheSameUser() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_btn_qq).performClick();
        // a new QQ account is bound to a phone number on the registration page
        registerOn(Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class)).setup().get());
        nextStarted(SpaceCupActivity.class);
        // logged out; the next QQ sign-in brings a new token for the same openid
        SPUtils.getInstance("minerix_iot").clear();
        LoginDataSource.INSTANCE = null;
        Tencent.standInAccessToken = "qq-token-1002";
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_btn_qq).performClick();
        nextStarted(SpaceCupActivity.class);
        assertEquals(server.userByLogin(PHONE).powerkey, LoginDataSource.getINSTANCE().getPowerKey());
    }

    /** On the registration page: PHONE, the SMS code it asked for, a password and the agreement ticked, then register. */
    private void registerOn(RegisterActivity reg) throws InterruptedException {
        type(reg, R.id.register_et_mobileno, PHONE);
        reg.findViewById(R.id.register_tv_verificationcode_send).performClick();
        waitFor(() -> server.smsCodes.containsKey(PHONE));
        type(reg, R.id.register_et_verificationcode, server.smsCodes.get(PHONE));
        type(reg, R.id.register_password_et, "secret1");
        ((android.widget.CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
        reg.findViewById(R.id.register_tv_register).performClick();
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        register(server, "secret1");
        String before = server.userByLogin(PHONE).passwordMd5;
        resetWith("secret2", "secret2");
        nextStarted(SpaceCupActivity.class);
        assertNotEquals(before, server.userByLogin(PHONE).passwordMd5);
    }

    @Test
    public void unequalPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        register(server, "secret1");
        String before = server.userByLogin(PHONE).passwordMd5;
        resetWith("secret2", "secret3");
        assertEquals("两次输入的密码不一致", promptText());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.userByLogin(PHONE).passwordMd5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
