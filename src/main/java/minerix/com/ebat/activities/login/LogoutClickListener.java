/*
 * Button handler that ends the session. It clears stored login data, finishes all activities via
 * MyApplication, and then starts LoginActivity from the given activity.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;

final class LogoutClickListener implements View.OnClickListener {
    final BaseActivity activity;

    LogoutClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginDataSource.getINSTANCE().clearLoginInfo();
        MyApplication.finishAllActivities();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Called last, after the clear and the new start.
        activity.registerSelf();

    }
}
