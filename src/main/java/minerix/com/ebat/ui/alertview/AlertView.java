package minerix.com.ebat.ui.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A prompt laid over the activity's content: title, message, a cancel button (position -1) and
 * further buttons (positions 0, 1, ...). Any button click closes it and reports the position.
 */
public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> buttons = new ArrayList<>();
    private final Context context;
    private final Style style;
    private final AlertItemListener onItemClickListener;
    private AlertViewDismissListener onDismissListener;
    private ViewGroup decorView;
    private FrameLayout rootView;
    private LinearLayout contentContainer;
    private final int[] margins = new int[4];
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, AlertItemListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        int side = dp(30);
        margins[0] = side;
        margins[2] = side;
        init();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * (Re)builds the views with the current margins.
     */
    public void init() {
        Activity activity = activityOf(context);
        decorView = activity == null ? null : (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) dismiss();
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        rootView.addView(contentContainer, params);
        if (!TextUtils.isEmpty(title)) contentContainer.addView(text(title, 17, Color.BLACK, dp(14)));
        if (!TextUtils.isEmpty(msg)) contentContainer.addView(text(msg, 15, Color.DKGRAY, dp(14)));
        LinearLayout buttonRow = new LinearLayout(context);
        boolean horizontal = style == Style.Alert && buttons.size() + (cancel == null ? 0 : 1) <= 2;
        buttonRow.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null) addButton(buttonRow, cancel, -1, horizontal, Color.GRAY);
        for (int i = 0; i < buttons.size(); i++) addButton(buttonRow, buttons.get(i), i, horizontal, 0xFF1C8CF2);
        if (buttonRow.getChildCount() > 0) contentContainer.addView(buttonRow);
    }

    private TextView text(String s, int sp, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void addButton(LinearLayout row, String label, final int position, boolean horizontal, int color) {
        TextView button = text(label, 16, color, dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
                dismiss();
            }
        });
        row.addView(button, horizontal ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMargins(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }

    /**
     * Puts a custom view into the prompt's content.
     */
    public AlertView setView(View view) {
        contentContainer.addView(view);
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertView setOnDismissListener(AlertViewDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (decorView == null || isShowing()) return;
        decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (!isShowing()) return;
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }
}
