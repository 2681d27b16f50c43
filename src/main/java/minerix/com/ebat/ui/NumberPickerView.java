package minerix.com.ebat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Wheel picker: shows SHOWN_COUNT rows of displayedValues with the picked one in the middle.
 * currentGlobalY is the scroll position, itemHeight per item; a drag moves it, and on release
 * workHandler snaps it to the nearest item and reports the change. The wheel wraps when it holds
 * more values than rows shown.
 */
public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int pickedIndex;
    private OnValueChangedListener listener;

    final Scroller scroller;
    final PickerHandler workHandler;
    final LayoutHandler mainHandler;
    final boolean respondInMainThread = true;
    int scrollState = 0;
    int itemHeight;
    int currentGlobalY;
    int firstItemOffsetY;
    int prevPickedIndex;

    private float lastTouchY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        workHandler = new PickerHandler(this, Looper.getMainLooper());
        mainHandler = new LayoutHandler(this);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        itemHeight = (int) (textSize * 2);
    }

    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        mainHandler.sendEmptyMessage(3);
        invalidate();
    }

    public void setMinValue(int min) {
        minValue = min;
        setPickedIndex(pickedIndex);
    }

    public void setMaxValue(int max) {
        maxValue = max;
        setPickedIndex(pickedIndex);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        setPickedIndex(value - minValue);
    }

    public int getValue() {
        return minValue + pickedIndex;
    }

    private int getCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    private boolean wraps() {
        return getCount() > SHOWN_COUNT;
    }

    private void setPickedIndex(int index) {
        int count = getCount();
        index = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        scroller.abortAnimation();
        pickedIndex = index;
        prevPickedIndex = index;
        currentGlobalY = index * itemHeight;
        firstItemOffsetY = 0;
        invalidate();
    }

    /** The item index at a scroll position: wrapped round the wheel, or held to its ends. */
    int getIndexByGlobalY(int globalY) {
        int count = getCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        int index = Math.floorDiv(globalY, itemHeight);
        return wraps() ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    Message createMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    void onScrollStateChange(int state) {
        scrollState = state;
    }

    void respondPickedValueChanged(int oldIndex, int newIndex, Object obj) {
        prevPickedIndex = newIndex;
        pickedIndex = newIndex;
        if (oldIndex != newIndex && listener != null) {
            listener.onValueChange(this, minValue + oldIndex, minValue + newIndex);
        }
    }

    private void setGlobalY(int globalY) {
        int count = getCount();
        if (!wraps() && count > 0) {
            globalY = Math.max(0, Math.min((count - 1) * itemHeight, globalY));
        }
        currentGlobalY = globalY;
        firstItemOffsetY = -Math.floorMod(globalY, Math.max(1, itemHeight));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            itemHeight = h / SHOWN_COUNT;
            setPickedIndex(pickedIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (textSize * 5), widthMeasureSpec);
        int height = resolveSize((int) (textSize * 2) * SHOWN_COUNT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setGlobalY(scroller.getCurrY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                workHandler.removeMessages(1);
                lastTouchY = event.getY();
                onScrollStateChange(1);
                break;
            case MotionEvent.ACTION_MOVE:
                setGlobalY(currentGlobalY - (int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                workHandler.sendMessage(createMessage(1, 0, 0, null));
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (displayedValues == null || count == 0 || itemHeight <= 0) {
            return;
        }
        int top = Math.floorDiv(currentGlobalY, itemHeight);
        float centerY = getHeight() / 2f + firstItemOffsetY;
        for (int i = -SHOWN_COUNT / 2 - 1; i <= SHOWN_COUNT / 2 + 1; i++) {
            int index = top + i;
            if (wraps()) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            if (index >= displayedValues.length) {
                continue;
            }
            float y = centerY + i * itemHeight;
            boolean picked = Math.abs(y - getHeight() / 2f) < itemHeight / 2f;
            textPaint.setColor(picked ? Color.parseColor("#00B0FF") : Color.GRAY);
            canvas.drawText(displayedValues[index], getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
