/*
 * Two-wheel picker dialog. The setters store value arrays and selected indices, and
 * createContentView applies them to the wheels on first show, so they must be set before show.
 * Changes and dismissal are reported through DoubleNumberChangeListener and
 * DoubleNumberDismissListener, which both read the wheels through getFirstValue and
 * getSecondValue. The caller's dismiss listener is held aside, and show installs the internal one,
 * which forwards to it.
 */
package minerix.com.ebat.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.ui.NumberPickerView;

public class DoubleNumberPickerDialog extends BaseDialog {
    private String[] firstValues;
    private int firstIndex;
    private String[] secondValues;
    private int secondIndex;
    private NumberPickerView firstPicker;
    private NumberPickerView secondPicker;
    OnNumbersChangedListener listener;
    DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnDismissListener internalDismissListener = new DoubleNumberDismissListener(this);

    /**
     * Returns an index into firstValues, since bindPicker sets the range to 0..length-1; it is -1
     * before the view exists.
     */
    final int getFirstValue() {
        return firstPicker != null ? firstPicker.getValue() : -1;
    }

    final int getSecondValue() {
        return secondPicker != null ? secondPicker.getValue() : -1;
    }

    /**
     * Stores the caller's listener instead of registering it. This keeps the internal listener
     * installed by show in place, and that listener calls the stored one after reporting the
     * values.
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

    public DoubleNumberPickerDialog setFirstValues(String[] values, int selectedIndex) {
        firstValues = values;
        firstIndex = selectedIndex;
        return this;
    }

    public DoubleNumberPickerDialog setSecondValues(String[] values, int selectedIndex) {
        secondValues = values;
        secondIndex = selectedIndex;
        return this;
    }

    public DoubleNumberPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogWidth() {
        // For example, a 1080 px wide screen gives 1080 * 54 / 100 = 583 px.
        return ScreenUtils.getScreenWidth() * 54 / 100;
    }

    @Override
    protected int getDialogHeight() {
        // For example, a 1920 px tall screen gives 1920 * 33 / 100 = 633 px.
        return ScreenUtils.getScreenHeight() * 33 / 100;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.double_numberpick_dialog_layout, null);
        firstPicker = contentView.findViewById(R.id.numberWheelView);
        secondPicker = contentView.findViewById(R.id.numberWheelView2);
        NumberPickerView temp = contentView.findViewById(R.id.numberWheelViewTemp);
        bindPicker(firstPicker, firstValues, firstIndex);
        bindPicker(secondPicker, secondValues, secondIndex);
        // Fixed, disabled middle wheel that only shows the separator between both pickers.
        String[] signs = {"", "-", "-", "-", "-", "-", ""};
        temp.setDisplayedValues(signs);
        // Seven entries with index 3 selected, so a dash sits in the centre row.
        temp.setMaxValue(6);
        temp.setMinValue(0);
        temp.setValue(3);
        temp.setEnabled(false);
        return contentView;
    }

    /**
     * Leaves the wheel unconfigured, with no change listener, when the array is null or empty. An
     * index outside 0..length-1 keeps the wheel's own default value instead of failing.
     */
    private void bindPicker(NumberPickerView picker, String[] values, int selectedIndex) {
        if (picker != null && values != null && values.length > 0) {
            picker.setDisplayedValues(values);
            picker.setMaxValue(values.length - 1);
            picker.setMinValue(0);
            if (selectedIndex >= 0 && values.length > selectedIndex) {
                picker.setValue(selectedIndex);
            }

            picker.setOnValueChangedListener(new DoubleNumberChangeListener(this));
        }
    }

    public void setOnNumbersChangedListener(OnNumbersChangedListener listener) {
        this.listener = listener;
    }

    public interface OnNumbersChangedListener {
        void onValueChanged(int first, int second);

        void onDismissed(int first, int second);
    }
}
