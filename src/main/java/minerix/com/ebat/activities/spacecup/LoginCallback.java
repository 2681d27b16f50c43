/*
 * Handles login outcomes for the space-cup screen by extending LoginGate. A successful login posts
 * a success event, uploads cached OBD data, restarts the activity's ten-second connect timeout and
 * starts the service. The other two callbacks show the forced-logout dialog, and onLoginResult
 * first releases any connection manager and sets ready.
 */
package minerix.com.ebat.activities.spacecup;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.activities.login.LoginGate;
import minerix.com.ebat.event.LoginSuccessEvent;
import minerix.com.ebat.service.ObdDataManager;

/**
 * Login callbacks for SpaceCupActivity.
 *
 * Starts the device connection once login succeeds.
 */
class LoginCallback extends LoginGate {
    final SpaceCupActivity activity;

    LoginCallback(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoginResult(BaseActivity host, String message) {
        // connectionManager may be null here, so release is guarded before the logout dialog is
        // shown.
        if (this.activity.connectionManager != null) {
            this.activity.connectionManager.release();
        }
        this.activity.ready = true;
        LoginErrorHelper.showForcedLogoutDialog(host, message);
    }

    @Override
    public void onLoginReady() {
        this.activity.resetFlag = true;
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        ObdDataManager.getInstance().uploadCachedData("login success");
        // Removing then posting restarts the timeout instead of stacking a second copy, so it
        // fires ten seconds after the latest login.
        this.activity.handler.removeCallbacks(this.activity.connectTimeoutTask);
        this.activity.handler.postDelayed(this.activity.connectTimeoutTask, 10000L);
        this.activity.tryStartService(true);
        this.activity.onConnectedHook();
    }

    @Override
    protected void onLoginError(String message) {
        // The dialog is shown only while isCreated is true; otherwise the error message is
        // dropped.
        if (this.activity.isCreated()) {
            LoginErrorHelper.showForcedLogoutDialog(this.activity, message);
        }
    }
}
