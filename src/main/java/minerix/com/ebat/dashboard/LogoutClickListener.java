/*
 * Logs out by finishing the activities tracked by MyApplication and starting LoginActivity from
 * the fragment's activity. It then calls registerSelf on that activity, cast to BaseActivity.
 */
package minerix.com.ebat.dashboard;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginActivity;
import minerix.com.ebat.application.MyApplication;

class LogoutClickListener implements View.OnClickListener {
   final PersonCenterFragment fragment;

   LogoutClickListener(PersonCenterFragment personCenterFragment) {
      this.fragment = personCenterFragment;
   }

   @Override
   public void onClick(View v) {
      MyApplication.finishAllActivities();
      this.fragment.getActivity().startActivity(new Intent(this.fragment.getContext(), LoginActivity.class));
      ((BaseActivity)this.fragment.getActivity()).registerSelf();
   }
}
