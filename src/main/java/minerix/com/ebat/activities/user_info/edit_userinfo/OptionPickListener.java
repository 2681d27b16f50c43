/*
 * Handles a pick from an option list: any position except -1 is stored in the activity's sexIndex,
 * the matching sexNames entry is shown in the field, and the fields are submitted.
 */
package minerix.com.ebat.activities.user_info.edit_userinfo;

import android.widget.EditText;

import minerix.com.ebat.ui.alertview.AlertItemListener;

class OptionPickListener implements AlertItemListener {
    final UserInfoActivity activity;
    final EditText text;

    OptionPickListener(UserInfoActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (position != -1) {
            activity.sexIndex = position;
            text.setText(activity.sexNames[activity.sexIndex]);
            activity.submitFields();
        }
    }
}
