/*
 * Handler on the looper of the constructing thread that forwards to the picker: what 2 reports a
 * picked-value change from arg1, arg2 and obj, and what 3 requests a layout.
 */
package minerix.com.ebat.ui;

import android.os.Handler;
import android.os.Message;

class LayoutHandler extends Handler {

    final NumberPickerView owner;

    LayoutHandler(NumberPickerView numberPickerView) {
        super();
        this.owner = numberPickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                owner.respondPickedValueChanged(msg.arg1, msg.arg2, msg.obj);
                break;
            case 3:
                owner.requestLayout();
        }
    }
}
