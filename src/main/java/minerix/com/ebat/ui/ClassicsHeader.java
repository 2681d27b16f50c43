package minerix.com.ebat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The refresh part of a SmartRefreshLayout: one line of text, shown while the layout is
 * busy. The failed text is kept for when the refresh fails.
 */
public class ClassicsHeader extends LinearLayout {

    private final TextView titleText;
    private String failedText = "Refreshing…";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText("Refreshing…");
        addView(titleText);
    }

    public ClassicsHeader setRefreshHeaderFailed(String text) {
        failedText = text;
        return this;
    }
}
