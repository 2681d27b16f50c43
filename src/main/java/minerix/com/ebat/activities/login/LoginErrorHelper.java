/*
 * Helpers for forced sign-out. One classifies server error codes; the other shows a
 * non-cancellable prompt whose button runs LogoutClickListener.
 */
package minerix.com.ebat.activities.login;

import android.app.Dialog;
import android.text.TextUtils;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.ui.helper.PromptHelper;

public class LoginErrorHelper {

    /**
     * 判断是否时被强制退出
     */
    public static boolean isForcedLogout(String errorCode){
        // Only "9001" and "9002" count; TextUtils.equals returns false for a null code.
        return TextUtils.equals(errorCode, "9001") || TextUtils.equals(errorCode, "9002");
    }

    public static void showForcedLogoutDialog(BaseActivity activity, String text) {
        // No prompt is shown when the activity reports it is not created.
        if (activity.isCreated()) {
            boolean[] withIcon ={false};
            Dialog dialog2 = PromptHelper.showPrompt(activity, text, new LogoutClickListener(activity));
            // Non-cancellable, so the back key cannot dismiss the prompt.
            dialog2.setCancelable(false);
        }
    }
}
