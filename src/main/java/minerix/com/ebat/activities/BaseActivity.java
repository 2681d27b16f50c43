/*
 * Base for the app's screens: it hides the soft keyboard when a press lands outside the focused
 * text field, tints the status bar on creation, and tracks whether the activity is between
 * onCreate and onDestroy. It also plays ActivityAnimator transitions around startActivity and
 * finish. Subclasses choose the status bar color by overriding getStatusBarColor.
 */
package minerix.com.ebat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    protected boolean created;

    /**
     * Returns true only when v is an EditText and the event falls outside its on-screen rectangle.
     * The comparisons are strict, so edges count as outside: with left 10 and width 100, right is
     * 110, and x = 110 is outside. A null or non-EditText view gives false.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int values[] = {0, 0};
            v.getLocationInWindow(values);
            int left = values[0];
            int top = values[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) ||
                    !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    public void showMessage(String msg) {
        PromptHelper.showPrompt(this, msg, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when a touch lands outside the focused EditText
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // isTouchOutside returns false for a null focus, so v is non-null whenever its window
            // token is read below.
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // Presses after the first skip the keyboard check and go straight to the window, falling
        // back to onTouchEvent when no view consumes them.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimator.playExitAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        created = true;

        // getStatusBarColor returns a color resource id, which is resolved here to a color value
        // before tinting.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, getStatusBarColor()), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        created = false;
    }

    public boolean isCreated() {
        return created;
    }

    public void registerSelf() {
        ActivityAnimator.clearTransition(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        ActivityAnimator.playEnterAnimation(this);
    }

    protected int getStatusBarColor() {
        return R.color.black;
    }
}
