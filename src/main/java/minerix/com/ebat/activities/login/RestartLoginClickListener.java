/*
 * Click handler that restarts login. It finishes all activities through MyApplication, starts
 * LoginActivity from the stored activity and then calls that activity's registerSelf. The gate is
 * kept alongside the activity.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.application.MyApplication;

class RestartLoginClickListener implements View.OnClickListener {
  final LoginGate gate;
  final BaseActivity activity;

  RestartLoginClickListener(LoginGate gate, BaseActivity activity) {
    this.gate = gate;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    MyApplication.finishAllActivities();
    activity.startActivity(new Intent(activity, LoginActivity.class));
    activity.registerSelf();
  }
}
