package minerix.com.ebat.ui.helper;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.ui.alertview.AlertItemListener;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.alertview.AlertViewDismissListener;
import minerix.com.ebat.ui.dialog.PromptDialog;

/**
 * Shortcuts that build and immediately show PromptDialog or AlertView prompts with a fixed title.
 * Every PromptDialog variant goes through createPrompt, which returns the dialog already shown.
 * BaseDialog casts the context to Activity, so callers must pass one.
 */
public class PromptHelper {
    public static PromptDialog showPrompt(Context context, String message, View.OnClickListener okListener) {
        // A null cancel text hides the cancel button, giving a single-button notice.
        return createPrompt(context, "温馨提示", message, "确定", null, okListener, null);
    }

    public static PromptDialog showPromptWithCancel(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return createPrompt(context, "温馨提示", message, "确定", "取消", okListener, cancelListener);
    }

    public static PromptDialog showConfirm(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Texts and listeners are swapped together. The OK slot shows the cancel wording and runs
        // cancelListener, while the cancel slot shows the confirm wording and runs okListener, so
        // each callback still matches its label.
        return createPrompt(context, "温馨提示", message, "取消", "确定", cancelListener, okListener);
    }

    public static PromptDialog createPrompt(Context context,
                                            String title,
                                            String message,
                                            String okText,
                                            String cancelText,
                                            View.OnClickListener okListener,
                                            View.OnClickListener cancelListener) {
        PromptDialog dialog = new PromptDialog(context);
        dialog.setTitleText(title).setMessage(message);
        dialog.setOkText(okText);
        dialog.setCancelText(cancelText);
        dialog.setOkListener(okListener);
        dialog.setCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void showMessage(Context context, String message, AlertItemListener listener) {
        showAlertView(context, message, null, listener);
    }

    public static void showAlertView(Context context, String message, String cancel, AlertItemListener listener) {
        // Built non-cancelable with one confirm button; cancel may be null, as showMessage passes.
        AlertView alertView = new AlertView("温馨提示", message, cancel, new String[]{"确定"}, null, context, AlertView.Style.Alert, listener);
        alertView.setCancelable(false);
        alertView.setOnDismissListener((AlertViewDismissListener) null);
        if (!alertView.isShowing()) {
            alertView.show();
        }
    }
}
