/*
 * Checked-change listener tied to a RegisterActivity; its callback body is empty, so toggling the
 * button triggers nothing through this class.
 */
package minerix.com.ebat.activities.login;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
