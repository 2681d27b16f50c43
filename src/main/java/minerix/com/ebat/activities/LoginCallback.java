/*
 * Reacts to the login outcomes reported through LoginGate for SpaceCupOldActivity. onLoginResult
 * releases the BLE manager, sets updateRunning and shows the forced logout dialog. onLoginError
 * shows that dialog only while the activity is created. onLoginReady posts the success event,
 * uploads cached data, arms the connect timeout and starts a device connection.
 */
package minerix.com.ebat.activities;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.activities.login.LoginGate;
import minerix.com.ebat.event.LoginSuccessEvent;
import minerix.com.ebat.service.ObdDataManager;

/**
 * 登录状态回调
 */
class LoginCallback extends LoginGate {
    final SpaceCupOldActivity activity;

    LoginCallback(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoginResult(BaseActivity context, String error) {
        activity.bleManager.release();
        activity.updateRunning = true;
        LoginErrorHelper.showForcedLogoutDialog(context, error);
    }

    @Override
    public void onLoginReady() {
        // 登录成功，开始数据上报和连接
        activity.pendingFlag = true;
        EventBus.getDefault().post(new LoginSuccessEvent(true));

        ObdDataManager.getInstance().uploadCachedData("login success");

        // Removing before posting keeps a single pending timeout, restarted at 10 seconds from
        // this login.
        activity.handler.removeCallbacks(activity.connectTimeoutTask);
        activity.handler.postDelayed(activity.connectTimeoutTask, 10000L);

        activity.tryConnectDevice(true);
    }

    @Override
    protected void onLoginError(String error) {
        if (activity.isCreated()) {
            LoginErrorHelper.showForcedLogoutDialog(activity, error);
        }
    }
}
