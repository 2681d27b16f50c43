package minerix.com.ebat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The load-more part of a SmartRefreshLayout: one line of text, shown while the layout is
 * busy. The failed text is kept for when the load-more fails.
 */
public class ClassicsFooter extends LinearLayout {

    private final TextView titleText;
    private String failedText = "Loading…";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText("Loading…");
        addView(titleText);
    }

    public ClassicsFooter setrefreshFooterFinishFaild(String text) {
        failedText = text;
        return this;
    }
}
