/*
 * One-wheel picker dialog. Its values and initial index come from the constructor and are bound to
 * the wheel when createContentView runs on first show. The picked index is delivered only on
 * dismissal, by the SingleNumberDismissListener that show installs. That listener also forwards to
 * the caller's dismiss listener, which is held in dismissListener.
 */
package minerix.com.ebat.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.ui.NumberPickerView;

public class SingleNumberPickerDialog extends BaseDialog {
    private String[] values;
    private int selectedIndex;
    private NumberPickerView picker;
    OnSingleNumberPickedListener listener;
    DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnDismissListener internalDismissListener = new SingleNumberDismissListener(this);

    /**
     * Returns an index into values, 0..length-1, or -1 before the view exists.
     */
    final int getSelectedValue() {
        return picker != null ? picker.getValue() : -1;
    }

    /**
     * Keeps the caller's listener aside, so the internal one installed by show is not replaced.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void show() {
        super.setOnDismissListener(internalDismissListener);
        super.show();
    }

    public SingleNumberPickerDialog(Context context, String[] values, int selectedIndex) {
        super(context);
        this.values = values;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.single_numberpick_dialog_layout, null);
        picker = contentView.findViewById(R.id.numberWheelView);
        // A null or empty array leaves the wheel unbound with no change listener. An index outside
        // 0..length-1 keeps the wheel's default value.
        if (values != null && values.length > 0) {
            picker.setDisplayedValues(values);
            picker.setMaxValue(values.length - 1);
            picker.setMinValue(0);
            if (this.values.length > selectedIndex && selectedIndex >= 0) {
                picker.setValue(selectedIndex);
            }

            picker.setOnValueChangedListener(new SingleNumberChangeListener(this));
        }

        return contentView;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.getScreenWidth() * 54 / 100;
    }

    @Override
    protected int getDialogHeight() {
        // For example, a 1920 px tall screen gives 1920 * 33 / 100 = 633 px.
        return ScreenUtils.getScreenHeight() * 33 / 100;
    }

    public SingleNumberPickerDialog setOnNumberPickedListener(OnSingleNumberPickedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSingleNumberPickedListener {
        void onNumberPicked(int selectedValue);
    }
}
