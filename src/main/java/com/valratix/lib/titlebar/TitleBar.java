/*
 * Wraps the views of a title bar layout, found by id, as public fields for direct styling.
 * fromView returns null unless it finds the left icon, right icon and title text. On success it
 * wires the left icon to a TitleBarClickListener, which reads leftActionEnabled at click time. The
 * forActivity factories search the activity for the titleBar view, and the title-setting variants
 * set the text only when a bar was found.
 */
package com.valratix.lib.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.valratix.lib.R;

public class TitleBar {
    public ImageView leftIcon, rightIcon;
    public TextView titleText;
    public View titleBarView, statusBarView;
    public boolean leftActionEnabled;
    /**
     * One listener per instance, holding a back reference, so a click sees this bar's current
     * leftActionEnabled.
     */
    private View.OnClickListener leftClickListener = new TitleBarClickListener(this);

    private TitleBar() {
    }

    public static TitleBar forActivity(Activity activity) {
        return findInActivity(activity);
    }

    private static TitleBar findInActivity(Activity activity) {
        return fromView(activity.findViewById(R.id.titleBar));
    }

    public static TitleBar forActivityWithTitleRes(Activity activity, @StringRes int stringRes) {
        return forActivityWithTitle(activity, activity.getText(stringRes));
    }

    public static TitleBar forActivityWithTitle(Activity activity, CharSequence title) {
        TitleBar titleBar = findInActivity(activity);
        if (titleBar != null) {
            titleBar.titleText.setText(title);
        }
        return titleBar;
    }

    public static TitleBar fromView(View view) {
        if (view == null) {
            return null;
        }
        TitleBar titleBar = null;
        ImageView leftIcon = view.findViewById(R.id.titleBarIvLeft);
        ImageView rightIcon = view.findViewById(R.id.titleBarIvRight);
        TextView titleText = view.findViewById(R.id.titleBarTvTitle);
        View titleBarView = view.findViewById(R.id.titleBar);
        // Only the left icon, right icon and title text are required; titleBarView and
        // statusBarView may still be null on the returned bar.
        if (leftIcon != null && rightIcon != null && titleText != null) {
            titleBar = new TitleBar();
            titleBar.leftIcon = leftIcon;
            titleBar.rightIcon = rightIcon;
            titleBar.titleText = titleText;
            titleBar.titleBarView = titleBarView;
            titleBar.statusBarView = view.findViewById(R.id.fakeStatusBar);
            titleBar.leftIcon.setOnClickListener(titleBar.leftClickListener);
        }
        return titleBar;
    }
}
