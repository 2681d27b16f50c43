/*
 * On click from the error screen, calls MyApplication.finishAllActivities, then starts
 * LoginActivity from the error activity and calls ActivityAnimator.clearTransition on it, so the
 * user re-enters through login.
 */
package minerix.com.ebat.activities;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.activities.login.LoginActivity;
import minerix.com.ebat.application.MyApplication;

class ErrorLoginClickListener implements View.OnClickListener {
    final ErrorActivity activity;

    ErrorLoginClickListener(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApplication.finishAllActivities();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        ActivityAnimator.clearTransition(activity);
    }
}
