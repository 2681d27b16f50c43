/*
 * Form checks that show a prompt dialog naming the first problem found and return false, or return
 * true without any prompt when the input passes.
 */
package minerix.com.ebat.ui.helper;

import android.content.Context;
import android.text.TextUtils;

import minerix.com.ebat.R;

public class InputValidator {
    public static boolean isPhoneValid(Context context, String phone) {
        // An empty or null phone stops here with its own prompt, so the length check below never
        // sees null.
        boolean valid = isNotEmpty(context, phone, "请输入手机号");
        if (!valid) {
            return false;
        }

        // Only length and first character are checked: any 11-character string starting with '1'
        // passes, even with non-digits.
        valid = phone.length() == 11 && phone.charAt(0) == '1';
        if (!valid) {
            PromptHelper.showPrompt(context, "手机号输入有误", null);
        }

        return valid;
    }

    public static boolean isPasswordMatch(Context context, String password, String confirm) {
        // TextUtils.equals treats two nulls as equal, so two empty inputs match here.
        if (!TextUtils.equals(password, confirm)) {
            PromptHelper.showPrompt(context, "两次输入的密码不一致", null);
            return false;
        }

        return true;
    }

    public static boolean isPasswordValid(Context context, String password) {
        boolean valid = true;
        if (!TextUtils.isEmpty(password)) {
            int length = password.length();
            // Bounds are inclusive: 6 and 32 characters pass, 5 or 33 fail.
            if (length < 6 || length > 32) {
                PromptHelper.showPrompt(context, context.getString(R.string.errorText1, "6", "32"), null);
                valid = false;
            }
        } else {
            valid = false;
            PromptHelper.showPrompt(context, "请输入密码", null);
        }

        return valid;
    }

    public static boolean isNotEmpty(Context context, String text, String errorText) {
        if (TextUtils.isEmpty(text)) {
            PromptHelper.showPrompt(context, errorText, null);
            return false;
        } else {
            return true;
        }
    }
}
