package minerix.com.ebat.ui.helper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import minerix.com.ebat.R;

/**
 * Fills the label and hint of one field layout found under rootView and returns its input. The ids
 * are fixed, so each field's own root must be passed.
 */
public class PasswordFieldBinder {
    public static EditText bindPasswordField(View rootView, String label, String hint) {
        TextView labelView = rootView.findViewById(R.id.changePassword_tv_name);
        EditText countView = rootView.findViewById(R.id.changePassword_et_input);
        labelView.setText(label);
        countView.setHint(hint);
        return countView;
    }
}
