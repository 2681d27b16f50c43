package minerix.com.ebat.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a scan line that sweeps from the top to the bottom and back while a scan runs.
 */
public class ScanImageView extends AppCompatImageView {

    /**
     * The line's distance from the top, set by ScanImageUpdateListener on every frame.
     */
    float currentHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public ScanImageView(Context context) {
        this(context, null);
    }

    public ScanImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#00B0FF"));
        linePaint.setStrokeWidth(4);
    }

    /**
     * Starts the sweep over the view's height; a running sweep is restarted.
     */
    public void startScan() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, Math.max(getHeight(), 1));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ScanImageUpdateListener(this));
        animator.start();
    }

    /**
     * Stops the sweep and clears the line.
     */
    public void cancelScan() {
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null && animator.isRunning()) {
            canvas.drawLine(0, currentHeight, getWidth(), currentHeight, linePaint);
        }
    }
}
