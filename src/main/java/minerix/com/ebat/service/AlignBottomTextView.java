/*
 * TextView that shifts all of its drawing down by half of a value derived from the paint's font
 * metrics.
 */
package minerix.com.ebat.service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignBottomTextView extends AppCompatTextView {
    public AlignBottomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public AlignBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AlignBottomTextView(Context context) {
        super(context);
    }
    private Paint.FontMetricsInt fontMetrics;
    @Override
    protected void onDraw(Canvas canvas) {
        // The metrics are read once, from the paint at the first draw, and reused on every later
        // draw.
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(fontMetrics);
        }
        // Example: bottom 10 and descent 8 give 10 + (10 - 8) = 12, so the canvas moves down 6
        // pixels; integer division drops an odd half pixel.
        int baseline = fontMetrics.bottom + (fontMetrics.bottom - fontMetrics.descent);
        canvas.translate(0,baseline/2);
        super.onDraw(canvas);
    }
}
