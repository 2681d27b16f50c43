/*
 * The confirm action of the logout dialog. It turns off the login flag, clears the stored login
 * info, finishes the open activities and starts the login screen.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.login.LoginActivity;
import minerix.com.ebat.activities.login.LoginFlag;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        //退出
        //退出，跳转到登录界面，并退出所有activity
        LoginFlag.setEnabled(false);
        // Login info is cleared before the activities close and the login screen starts.
        LoginDataSource.getINSTANCE().clearLoginInfo();
        MyApplication.finishAllActivities();
        // The settings activity starts the intent after finishAllActivities, because finishing an
        // Activity does not stop it from starting another.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.registerSelf();
    }
}
