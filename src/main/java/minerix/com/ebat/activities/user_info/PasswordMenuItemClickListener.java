/*
 * Maps password-menu rows to screens by position: 0 opens ChangeLoginPasswordActivity, and any
 * other position does nothing.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PasswordMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChangePasswordMenuActivity activity;
    PasswordMenuItemClickListener(ChangePasswordMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity,ChangeLoginPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
