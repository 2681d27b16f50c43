/*
 * Confirm handler of the exit dialog: it toggles the API URL mode, refreshes the app version row,
 * clears saved login data, finishes every activity and then ends the process.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;

class LogoutClickListener implements View.OnClickListener {
    final ExitConfirmTask owner;
    LogoutClickListener(ExitConfirmTask soleOwner0) {
        owner = soleOwner0;
    }

    @Override
    public void onClick(View v) {
        ApiConfig.toggleUrlMode();
        owner.activity.refreshAppVersion();
        owner.activity.menuAdapter.notifyDataSetChanged();

        LoginDataSource.getINSTANCE().clearLoginInfo();
        // All activities are finished first, and System.exit(0) then ends the process, which is
        // why the prompt tells the user to restart.
        MyApplication.finishAllActivities();
        try {
            //退出APP
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
