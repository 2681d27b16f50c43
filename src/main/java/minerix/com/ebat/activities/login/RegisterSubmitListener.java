/*
 * Submit handler for the register screen. It validates phone, password and code, then requires the
 * agreement box to be checked. It then calls ApiRequests.registerAccount with type "15", the
 * activity's returnField and a RegisterCallback.
 */
package minerix.com.ebat.activities.login;

import android.view.View;

import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.getPhone();
        String password = activity.getPassword();
        if(InputValidator.isPhoneValid(activity, phone)
                && InputValidator.isPasswordValid(activity, password)
                && InputValidator.isNotEmpty(activity, activity.getVerificationCode(), "请输入验证码")){
        // The agreement is checked after the fields, so any field error shows before the agreement
        // message.
        if (!activity.protocolCheckBox.isChecked()) {
            activity.showMessage("请先同意用户协议");
        } else {
                // The values are read from the activity again here, not taken from the locals
                // validated above.
                ApiRequests.registerAccount("15", activity.getVerificationCode(),
                        activity.getPhone(), activity.getPassword(), activity.returnField, new RegisterCallback(this));
            }
        }
    }
}
