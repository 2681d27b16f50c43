/*
 * Schedules a one-time pre-draw pass that sets an EditText's left or right padding as a fraction
 * of its parent's width.
 */
package minerix.com.ebat.ui;

import android.widget.EditText;

public class EditTextPadding {
    public static void applyPaddingRatio(EditText editText, float rightRatio, float leftRatio) {
        if (editText != null) {
            // Only ratios strictly between 0 and 1 count; if neither side qualifies, no listener
            // is added.
            if ((rightRatio > 0f && rightRatio < 1f)
                    || (leftRatio > 0f && leftRatio < 1f)) {
                editText.getViewTreeObserver().addOnPreDrawListener(new EditTextPaddingListener(editText,rightRatio,leftRatio));
            }
        }
    }
}
