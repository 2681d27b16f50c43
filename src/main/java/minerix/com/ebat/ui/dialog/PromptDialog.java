/*
 * Message dialog with a title, a message and one or two buttons. The builder setters store texts
 * and listeners that createContentView applies on first show. Each button records a DismissType
 * and dismisses; PromptDismissListener then calls the matching caller listener, so callbacks run
 * after the dialog has closed.
 */
package minerix.com.ebat.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.R;

public class PromptDialog extends BaseDialog {
    private String titleText = "温馨提示";
    private String messageText;
    private String okText = "确定";
    private String cancelText = "取消";
    private TextView titleView;
    private TextView okButton;
    private TextView cancelButton;
    View.OnClickListener okListener;
    View.OnClickListener cancelListener;
    /**
     * Null unless a button was pressed. A back-key or outside dismissal leaves it null and calls
     * neither listener.
     */
    DismissType dismissType;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog setTitleText(String title) {
        titleText = title;
        return this;
    }

    /**
     * Returns null until the content view has been created on first show.
     */
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_prompt, null);
        titleView = contentView.findViewById(R.id.dialog_prompt_tv_title);
        TextView contentView1 = contentView.findViewById(R.id.dialog_prompt_tv_content);
        okButton = contentView.findViewById(R.id.dialog_prompt_tv_ok);
        cancelButton = contentView.findViewById(R.id.dialog_prompt_tv_cancel);
        View view_line = contentView.findViewById(R.id.dialog_prompt_view_divide);
        titleView.setText(titleText);
        contentView1.setText(messageText);
        okButton.setText(okText);
        // An empty or null cancel text hides the cancel button and its divider, leaving a single
        // button. PromptHelper.showPrompt relies on this by passing null.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }

        okButton.setOnClickListener(new PromptOkListener(this));

        cancelButton.setOnClickListener(new PromptCancelListener(this));

        // Uses Dialog's own setOnDismissListener. A dismiss listener set by a caller afterwards
        // replaces this one, and the button callbacks would then stop being called.
        setOnDismissListener(new PromptDismissListener(this));
        return contentView;
    }

    public PromptDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public PromptDialog setOkText(String text) {
        this.okText = text;
        return this;
    }

    public PromptDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public PromptDialog setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public PromptDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    protected int getDialogWidth() {
        // Only the width is overridden; the height stays WRAP_CONTENT from BaseDialog.
        return ConvertUtils.dp2px(260);
    }

    enum DismissType {
        OK,
        CANCEL
    }
}
