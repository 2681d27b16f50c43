package minerix.com.ebat.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with rangeCount stops and a label under each. A tap or drag moves the thumb to the
 * nearest stop; setCurrentIndex moves it from code. Either way the listener hears the index.
 */
public class RangeSliderBar extends View {

    private int rangeCount = 2;
    private int currentIndex;
    private String[] texts;
    private Context context;
    private OnSelectRangeListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSliderBar(Context context) {
        this(context, null);
    }

    public RangeSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(3));
        thumbPaint.setColor(Color.parseColor("#00B0FF"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(13));
    }

    public interface OnSelectRangeListener {
        void onRangeSelected(int rangeIndex);
    }

    public void setOnSelectRangeBarListener(OnSelectRangeListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRangeCount(int count) {
        rangeCount = Math.max(2, count);
        invalidate();
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Indexes outside 0..rangeCount-1 are ignored. */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= rangeCount) {
            return;
        }
        currentIndex = index;
        invalidate();
        if (listener != null) {
            listener.onRangeSelected(index);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private float stopX(int index) {
        float left = getPaddingLeft() + dp(20);
        float right = getWidth() - getPaddingRight() - dp(20);
        return left + (right - left) * index / (rangeCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(300), widthMeasureSpec), resolveSize((int) dp(60), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < rangeCount; i++) {
                if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                    nearest = i;
                }
            }
            if (nearest != currentIndex || action == MotionEvent.ACTION_UP) {
                setCurrentIndex(nearest);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineY = getHeight() / 3f;
        canvas.drawLine(stopX(0), lineY, stopX(rangeCount - 1), lineY, linePaint);
        for (int i = 0; i < rangeCount; i++) {
            canvas.drawCircle(stopX(i), lineY, dp(i == currentIndex ? 10 : 4), i == currentIndex ? thumbPaint : linePaint);
            if (texts != null && i < texts.length) {
                canvas.drawText(texts[i], stopX(i), lineY + dp(28), textPaint);
            }
        }
    }
}
