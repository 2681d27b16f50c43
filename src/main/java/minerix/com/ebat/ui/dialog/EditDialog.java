/*
 * Text-entry dialog with a title, an input field and OK and cancel buttons. The builder setters
 * store texts that createContentView applies on first show. The buttons record a DismissType and
 * dismiss. EditDialogDismissListener then hides the keyboard and passes the typed text to the
 * confirm listener only when the type is OK.
 */
package minerix.com.ebat.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.R;

public class EditDialog extends BaseDialog {
    private String titleText = "昵称";
    private String okText = "确定";
    private String cancelText = "取消";
    private TextView okButton;
    private TextView cancelButton;
    OnTextConfirmListener confirmListener;
    private String contentText;
    EditText inputField;
    /**
     * Null until a button is pressed, so a back-key or outside-touch dismissal does not confirm.
     * The dismiss listener resets it to CANCEL after each dismissal.
     */
    DismissType dismissType;
    private InputMethodManager inputMethodManager;

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog setTitleText(String title) {
        titleText = title;
        return this;
    }

    @Override
    public View createContentView() {
        // Fetched here so hideKeyboard has a manager; before the view is created, hideKeyboard
        // does nothing.
        inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        TextView titleView = contentView.findViewById(R.id.dialog_prompt_tv_title);
        inputField = contentView.findViewById(R.id.dialog_prompt_tv_content);
        okButton = contentView.findViewById(R.id.dialog_prompt_tv_ok);
        cancelButton = contentView.findViewById(R.id.dialog_prompt_tv_cancel);
        View view_line = contentView.findViewById(R.id.dialog_prompt_view_divide);
        titleView.setText(titleText);
        inputField.setText(contentText);
        okButton.setText(okText);
        // An empty or null cancel text hides the cancel button together with its divider.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }

        okButton.setOnClickListener(new EditDialogOkListener(this));
        cancelButton.setOnClickListener(new EditDialogCancelListener(this));
        // Registered through Dialog's own setOnDismissListener, which this class does not
        // override.
        setOnDismissListener(new EditDialogDismissListener(this));
        return contentView;
    }

    @Override
    protected int getDialogWidth() {
        return ConvertUtils.dp2px(200);
    }

    @Override
    protected int getDialogHeight() {
        return ConvertUtils.dp2px(220);
    }

    /**
     * Hides the soft keyboard attached to the field's window; skipped when either the field or the
     * manager is missing.
     */
    void hideKeyboard(EditText editText) {
        if (editText != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public EditDialog setConfirmListener(OnTextConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public EditDialog setContentText(String content) {
        contentText = content;
        return this;
    }

    enum DismissType {
        OK,
        CANCEL
    }

    public interface OnTextConfirmListener {
        void onConfirm(String text);
    }
}
