package minerix.com.ebat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Linear layout whose background can be split in two colours at a given x, so it follows a
 * ViewPager being dragged. Setting a plain background colour ends the split.
 */
public class AdaptViewPagerBackGrundAutoLinearLayout extends LinearLayout {

    private final Paint paint = new Paint();
    private boolean divided;
    private int leftColor;
    private int rightColor;
    private int divideX;

    public AdaptViewPagerBackGrundAutoLinearLayout(Context context) {
        this(context, null);
    }

    public AdaptViewPagerBackGrundAutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Paints leftColor left of divideX and rightColor from divideX to the right edge.
     */
    public void setDivideBg(int leftColor, int rightColor, int divideX) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.divideX = divideX;
        this.divided = true;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        divided = false;
        super.setBackgroundColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divided) {
            paint.setColor(leftColor);
            canvas.drawRect(0, 0, divideX, getHeight(), paint);
            paint.setColor(rightColor);
            canvas.drawRect(divideX, 0, getWidth(), getHeight(), paint);
        }
    }
}
