/*
 * Horizontal progress bar drawn as a dashed line. A full-width line is drawn in the background
 * colour, then the same line in the progress colour, clipped to the filled fraction so the dashes
 * line up. Unless hidePercent is set, the whole-number percentage is drawn just past the end of
 * the filled part. Colours, dash sizes, stroke width and text style can come from XML attributes;
 * the fields hold the defaults.
 */
package minerix.com.ebat.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import minerix.com.ebat.R;

/**
 * Dashed ProgressBar that can draw the percentage next to the progress
 */
public class TipProgressBar extends ProgressBar {


    private Paint textPaint = new Paint();

    /**
     * The defaults are converted from sp and dp to pixels when the object is created.
     */
    private float textSize = com.blankj.utilcode.util.ConvertUtils.sp2px(17);
    private int textColor = Color.parseColor("#00b0ff");
    private Boolean hidePercent = false;
    private Paint progressPaint = new Paint();
    private int backgroundColor = Color.parseColor("#666666");
    private int progressColor = Color.parseColor("#00b0ff");
    private float strokeWidth = com.blankj.utilcode.util.ConvertUtils.dp2px(20);
    private float dashWidth = com.blankj.utilcode.util.ConvertUtils.dp2px(2);
    private float dashGap = com.blankj.utilcode.util.ConvertUtils.dp2px(2);
    public TipProgressBar(Context context) {
        super(context);
        initAttributes(null);
    }

    public TipProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TipProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TipProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Init params
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TipProgressBar);
            backgroundColor = typedArray.getColor(4, backgroundColor);
            progressColor = typedArray.getColor(5, progressColor);
            strokeWidth = typedArray.getDimension(1, strokeWidth);
            dashWidth = typedArray.getDimension(2, dashWidth);
            dashGap = typedArray.getDimension(0, dashGap);
            textSize = typedArray.getDimension(7, textSize);
            textColor = typedArray.getColor(6, textColor);
            hidePercent = typedArray.getBoolean(3, hidePercent);
            typedArray.recycle();
        }

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // The dash pattern alternates dashWidth drawn and dashGap empty, starting at phase 0.
        progressPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int progress = getProgress();
        int max = getMax();

        int centerY = getHeight() / 2;

        {
            // Sets a software layer on every draw, before the dashed lines are drawn.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            progressPaint.setColor(backgroundColor);
            // The line is centred vertically, and strokeWidth sets its thickness.
            canvas.drawLine(0, centerY, getWidth(), centerY, progressPaint);

        }
        {
            int state = canvas.save();

            // The clip's right edge is the width times progress over max: width 300, progress 40
            // and max 100 give 120.
            canvas.clipRect(new RectF(0,0,  width * (progress * 100f / max) / 100f,  getHeight()));
            progressPaint.setColor(progressColor);
            // The same full line is redrawn, so the progress dashes fall exactly on the background
            // dashes.
            canvas.drawLine(0, centerY, getWidth(), centerY, progressPaint);
            canvas.restoreToCount(state);
        }
        if (!hidePercent) drawPercentText(canvas, width, height, progress, max);
    }

    private void drawPercentText(Canvas canvas, int width, int height, int progress, int max) {
        int state = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // Integer division truncates: progress 2 of max 3 shows 66%.
        int per = progress * 100 / max;
        String txt = per + "%";
        float textLenght = textPaint.measureText(txt);
        int off = com.blankj.utilcode.util.ConvertUtils.dp2px(3);
        // The text starts a small margin past the filled end. With width 300, per 95 and off 9,
        // offX is 285 + 9 = 294; if the text is 40 wide, 334 exceeds 291, so the text moves to 300
        // - 40 - 9 = 251.
        float offX = per * width / 100 + off;
        if (offX + textLenght > (width - off)) offX = width - textLenght - off;

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The baseline is chosen so the span from ascent to descent is centred on half the height.
        canvas.drawText(
            txt,
            offX,
            height / 2 + (Math.abs(metrics.ascent) - metrics.descent) / 2,
            textPaint);
        canvas.restoreToCount(state);
    }
}
