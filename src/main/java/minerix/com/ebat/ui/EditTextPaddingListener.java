/*
 * Runs once before the next draw, when layout has given the parent a width, and replaces the edit
 * text's left and/or right padding with that width times the given ratio. Top, bottom and any side
 * whose ratio is out of range keep their current padding.
 */
package minerix.com.ebat.ui;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.EditText;

final class EditTextPaddingListener implements ViewTreeObserver.OnPreDrawListener {
    final EditText editText;
    final float rightRatio;
    final float leftRatio;

    EditTextPaddingListener(EditText editText, float rightRatio, float leftRatio) {
        this.editText = editText;
        this.rightRatio = rightRatio;
        this.leftRatio = leftRatio;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first so the padding is set only once rather than on every frame.
        editText.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewParent viewParent = editText.getParent();
        if (viewParent instanceof ViewGroup) {
            int groupWidth = ((ViewGroup) viewParent).getWidth();
            int right = editText.getPaddingRight();
            if (rightRatio > 0 && rightRatio < 1f) {
                // Example: a parent width of 1000 and a ratio of 0.2 give 200 px of right padding;
                // the cast truncates any fraction.
                right = (int) (groupWidth * rightRatio);
            }
            int left = editText.getPaddingLeft();
            if (leftRatio > 0 && leftRatio < 1f) {
                left = (int) (groupWidth * leftRatio);
            }
            editText.setPadding(left, editText.getPaddingTop(), right, editText.getPaddingBottom());
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
