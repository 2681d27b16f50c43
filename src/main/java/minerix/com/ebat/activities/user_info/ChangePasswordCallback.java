/*
 * Handles the password-change request. On error, the server's text appears in a prompt with no
 * click action. On success, a toast appears and ChangeLoginPasswordActivity finishes, reached
 * through the listener that created this callback.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.ui.helper.PromptHelper;

class ChangePasswordCallback extends ResultListener<Object> {
    final ChangePasswordClickListener holder;
    ChangePasswordCallback(ChangePasswordClickListener holder) {
        this.holder=holder;
    }

    @Override
    public void onError(ResponseHandler response) {
        // The cast works because holder.activity is an Android Activity.
        PromptHelper.showPrompt((Context) holder.activity, response.getErrorText(), (View.OnClickListener) null);
    }

    @Override
    public void onSuccess(ResponseHandler<Object> response) {
        ToastUtils.showShort("修改密码成功");
        // Finishing on success returns the user to the screen that opened the form.
        holder.activity.finish();
    }
}
