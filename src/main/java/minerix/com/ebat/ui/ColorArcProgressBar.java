/*
 * Draws a circular gauge: a thin background arc, plus a thicker arc whose sweep is proportional to
 * a value between 0 and maxValue and is coloured with a rotated sweep gradient, with optional
 * value, unit and title text centred inside. The constructors that take attributes read colours,
 * sizes, flags and the starting value and maximum from XML. The first onMeasure fixes the square
 * drawing area and builds the paints, the arc rectangle and the gradient once. setCurrentValues
 * clamps the value and animates sweepAngle from where it currently is, and onDraw renders from the
 * shared centre, arcRect and sweepAngle fields.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import minerix.com.ebat.R;

public class ColorArcProgressBar extends View {

    private int diameter = 200;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 90 starts the arc at the bottom;
     * initAttributes adds an offset read from XML to this value.
     */
    private float startAngle = 90;
    private float totalSweep = 360;
    /**
     * These are handed to SweepGradient with null positions, so the four colours are spaced
     * evenly; repeating the end colour makes the last third of the circle a solid end colour.
     */
    private int[] sweepColors = {0xff00ff00, 0xffffff00, 0xffff0000, 0xffff0000};
    float currentValue = 0;
    float sweepAngle = 0;
    /**
     * Degrees of arc per unit of value, set by setMaxValues; it stays 0 until that runs, so every
     * value maps to an empty arc.
     */
    float sweepScale;
    private float previousSweep;
    private float maxValue = 60;
    private float bgArcWidth = dpToPx(2);
    private float progressWidth = dpToPx(10);
    private float textSize = dpToPx(60);
    private float hintSize = dpToPx(15);
    private float titleSize = dpToPx(13);
    private int animDuration = 1000;
    private float centerX, centerY;
    private float spacing = dpToPx(5);
    private String title;
    private String unit;
    private String hintColorHex = "#676767";
    private String bgPaintColorHex = "#111111";
    private String accentColorHex = "#111111";
    private String progressColorHex = "#111111";
    private boolean needTitle, needUnit, needDial, showValue;
    private boolean dialVisible = true;
    private int progressColor = Color.parseColor(progressColorHex);
    private int valueColor = Color.parseColor("#000000");
    private int unitColor = Color.parseColor(hintColorHex);
    private int titleColor = Color.parseColor(hintColorHex);
    private float valueOffset = 0;
    private float labelOffset = 0;
    private int precision = 0;
    /**
     * The size used when the parent gives no exact size; see measureSpec.
     */
    private int defaultSize = dpToPx(80);


    private int measuredWidth, measuredHeight;

    private Paint bgArcPaint, progressArcPaint, valuePaint, unitPaint, borderPaint, titlePaint;

    private RectF arcRect;

    private ValueAnimator animator;

    private PaintFlagsDrawFilter drawFilter;

    private SweepGradient sweepGradient;

    private Matrix rotateMatrix;

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void setIsNeedDial(boolean needDial) {
        this.needDial = needDial;
    }

    private void setIsNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    private void setIsNeedUnit(boolean needUnit) {
        this.needUnit = needUnit;
    }

    private void setTitle(String barTitle) {
        this.title = barTitle;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public int getProgressWidth() {
        return (int) progressWidth;
    }

    public int getRadius() {
        // The integer division drops half a pixel on odd diameters: a diameter of 201 with a 10 px
        // stroke gives 100 + 5 = 105.
        return (int) (diameter / 2 + progressWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(drawFilter);

        canvas.drawArc(arcRect, startAngle, totalSweep, false, bgArcPaint);

        // SweepGradient starts its colours at 3 o'clock; rotating it 130 degrees about the centre
        // moves the begin colour to 130 degrees clockwise, relative to the arc's start.
        rotateMatrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(rotateMatrix);
        progressArcPaint.setShader(sweepGradient);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressArcPaint);
        // Formats with precision decimals, so precision 1 turns 12.34 into "12.3"; a baseline a
        // third of textSize below centre roughly centres the digits vertically.
        if (showValue)
            canvas.drawText(String.format("%." + precision + "f", currentValue), centerX, centerY + textSize / 3 - valueOffset, valuePaint);
        // Places the unit below the value; labelOffset pushes it further down, and valueOffset
        // moves it up together with the value.
        if (needUnit)
            canvas.drawText(unit, centerX, centerY + 2 * textSize / 3 + hintSize / 3 + labelOffset - valueOffset, unitPaint);
        // Mirrors the unit line and places the title above the value.
        if (needTitle)
            canvas.drawText(title, centerX, centerY - 2 * textSize / 3 - titleSize / 3 - labelOffset - valueOffset, titlePaint);
        // Invalidating inside onDraw schedules another frame, so the view keeps redrawing and
        // changes to sweepAngle appear without any other invalidate call.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureSpec(widthMeasureSpec);
        measuredHeight = measureSpec(heightMeasureSpec);

        int min = Math.min(measuredWidth, measuredHeight);
        // Fits the circle to the shorter side less one stroke width, so the round stroke stays
        // inside the view: 300x400 with a 30 px stroke gives a diameter of 270.
        diameter = (int) (min - progressWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Only the first call does any work, so the geometry and paints keep the size from the
        // first measure pass.
        initPaints();
    }


    public void setBgArcWidth(int bgArcWidth) {
        this.bgArcWidth = bgArcWidth;
    }


    /**
     * Clamps to [0, maxValue]: with maxValue 60 and totalSweep 360, a value of 75 becomes 60 and a
     * full 360-degree arc, and 15 gives 90 degrees.
     */
    public void setCurrentValues(float currentValues) {
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        this.currentValue = currentValues;
        // Starting from the sweep currently on screen lets a new value interrupt a running
        // animation without the arc jumping.
        previousSweep = sweepAngle;
        animateSweep(previousSweep, currentValue * sweepScale, animDuration);
    }


    public void setDiameter(int diameter) {
        // The value is in dp; onMeasure later overwrites diameter from the measured size.
        this.diameter = dpToPx(diameter);
    }

    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
        // unitPaint exists only after the first onMeasure, so call this after layout.
        unitPaint.setTextSize(hintSize);
    }

    public void setMaxValues(float maxValue) {
        this.maxValue = maxValue;
        // This does not re-animate the current value; a maxValue of 0 makes sweepScale infinite in
        // float arithmetic.
        sweepScale = totalSweep / maxValue;
    }

    public void setPrecisionContent(int precision) {
        this.precision = precision;
        clampPrecision();
    }

    public void setProgressWidth(int progressWidth) {
        // Paints take this width only inside initPaints, so it affects the stroke only when set
        // before the first measure.
        this.progressWidth = progressWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // valuePaint is created in initPaints, so this also needs the first onMeasure to have run.
        valuePaint.setTextSize(textSize);
    }

    public void setTitleSize(int titleSize) {
        // Like the stroke widths, this reaches titlePaint only if set before the first measure.
        this.titleSize = titleSize;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The numeric indices below are positions in the ColorArcProgressBar styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int beginColor = typedArray.getColor(6, Color.GREEN);
        // The mid and end colours fall back to the begin colour, so setting only one colour gives
        // a uniform arc.
        int midColor = typedArray.getColor(7, beginColor);
        int endColor = typedArray.getColor(8, beginColor);
        sweepColors = new int[]{beginColor, midColor, endColor, endColor};

        progressColor = typedArray.getColor(0, progressColor);

        textSize = typedArray.getDimension(4, textSize);
        hintSize = typedArray.getDimension(24, hintSize);
        titleSize = typedArray.getDimension(21, titleSize);

        valueColor = typedArray.getColor(2, valueColor);
        unitColor = typedArray.getColor(23, unitColor);
        titleColor = typedArray.getColor(20, titleColor);

        valueOffset = typedArray.getDimension(3, valueOffset);
        labelOffset = typedArray.getDimension(19, labelOffset);

        precision = typedArray.getInteger(15, precision);
        clampPrecision();
        startAngle += typedArray.getInteger(16, 0);

        // Defaults to a full circle; this value also scales sweepScale through setMaxValues below.
        totalSweep = typedArray.getInteger(22, 360);
        bgArcWidth = typedArray.getDimension(1, dpToPx(2));
        progressWidth = typedArray.getDimension(9, dpToPx(10));

        needTitle = typedArray.getBoolean(12, false);
        showValue = typedArray.getBoolean(10, false);
        needUnit = typedArray.getBoolean(13, false);
        needDial = typedArray.getBoolean(11, false);
        unit = typedArray.getString(18);
        title = typedArray.getString(17);

        currentValue = typedArray.getFloat(5, 0);
        maxValue = typedArray.getFloat(14, 60);
        // The maximum must come first so that sweepScale is ready when setCurrentValues computes
        // the target angle.
        setMaxValues(maxValue);
        setCurrentValues(currentValue);
        typedArray.recycle();

    }


    private boolean initialized = false;

    private void initPaints() {
        // The flag keeps later measure passes from rebuilding paints or moving the arc.
        if (initialized) return;
        initialized = true;
        arcRect = new RectF();
        // Insetting by half the stroke keeps the stroke inside the view: a 10 px stroke and a
        // diameter of 200 give a rect from 5 to 205.
        arcRect.top = progressWidth / 2;
        arcRect.left = progressWidth / 2;
        arcRect.right = diameter + progressWidth / 2;
        arcRect.bottom = diameter + progressWidth / 2;

        centerX = (diameter + progressWidth) / 2;
        centerY = (diameter + progressWidth) / 2;

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor(bgPaintColorHex));

        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setColor(progressColor);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressArcPaint = new Paint();
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
        progressArcPaint.setStrokeWidth(progressWidth);
        progressArcPaint.setColor(0xff00ff00);

        valuePaint = new Paint();
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setTextSize(hintSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        titlePaint = new Paint();
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The gradient is centred on the arc's centre so that colour varies only with angle along
        // the arc.
        sweepGradient = new SweepGradient(centerX, centerY, sweepColors, null);
        rotateMatrix = new Matrix();
    }

    public ColorArcProgressBar(Context context) {
        // No attributes are read here, so sweepScale stays 0 and no text is shown until the
        // setters are called.
        super(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private int measureSpec(int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the parent's size, AT_MOST caps defaultSize at that size, and UNSPECIFIED
        // keeps defaultSize.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private void clampPrecision() {
        // Limits the decimals shown to between 0 and 3.
        if (precision > 3) {
            precision = 3;
        } else if (precision < 0) {
            precision = 0;
        }
    }

    private void animateSweep(float sweepBegin, float sweepEnd, int duration) {
        // Cancelling the old animator leaves only one animation driving the arc.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(sweepBegin, sweepEnd);
        animator.setDuration(duration);
        animator.setTarget(sweepAngle);
        animator.addUpdateListener(new ArcProgressUpdateListener(this));
        animator.start();
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 5 dp gives 7.5 + 0.5, which becomes 8 px.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }
}
