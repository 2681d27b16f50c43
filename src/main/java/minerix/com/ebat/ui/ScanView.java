/*
 * Image view that draws a gradient band clipped to a rounded rectangle and slides it down by
 * scanOffset to show a scan. startScan runs the scan at once when an animator exists; otherwise it
 * keeps a runnable that onDraw posts on the next draw. runScan starts the animator and posts a
 * stop callback after the delay. stopScan cancels both and marks the view stopped, which
 * isScanning reports. Corner radii, gradient colours and duration can come from XML attributes.
 */
package minerix.com.ebat.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import minerix.com.ebat.R;

public class ScanView extends AppCompatImageView {

    private LinearGradient mShader;
    private Paint mPaint;
    /**
     * Default radius for all four corners; each corner can override it in XML.
     */
    private float cornerRadius = 120f;
    private float leftTopcRadius = cornerRadius;
    private float rightTopcRadius = cornerRadius;
    private float rightBottomcRadius = cornerRadius;
    private float leftBottomcRadius = cornerRadius;
    private int startColor = Color.parseColor("#00000000");
    private int endColor = Color.parseColor("#cf00b0ff");
    /**
     * Animator duration in seconds; runScan multiplies it by 1000.
     */
    private int duration = 10;
    ObjectAnimator animator;
    int scanOffset = 0;
    /**
     * Starts true, so isScanning reports false until runScan starts the animator.
     */
    boolean stopped = true;
    private Runnable stopCallBack;
    private Runnable runnable;
    public interface OnScanListener{
        void onScanComplete();
    }
    OnScanListener mListener;
    public void stopScan() {
        stopped = true;
        // Removing the pending stop callback keeps it from firing after a manual stop.
        removeCallbacks(stopCallBack);
        if (null != animator) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is built once, on the first draw, when the width is known; later draws reuse
        // it.
        if (mShader == null) {
            // The gradient runs diagonally from the top-left corner to half the width, fading from
            // startColor to endColor.
            mShader = new LinearGradient(0, 0, getWidth() / 2, getWidth() / 2, startColor, endColor, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setRotate(225, getWidth() / 4, getWidth() / 4);
            mShader.setLocalMatrix(matrix);
            mPaint.setShader(mShader);
        }

        int w = getWidth();
        int h = getHeight();

        Path path = new Path();

        // The outline starts on the left edge below the top-left corner and goes clockwise; each
        // arc sweeps 90 degrees inside a square twice that corner's radius wide.
        path.moveTo(0, leftTopcRadius);
        RectF rect1 = new RectF(0, 0, leftTopcRadius * 2, leftTopcRadius * 2);
        path.arcTo(rect1, -180, 90);  //draw left top corner arc
        path.lineTo(w - rightTopcRadius, 0);
        RectF rect2 = new RectF(w - rightTopcRadius * 2, 0, w, rightTopcRadius * 2);
        path.arcTo(rect2, -90, 90); //draw right top corner arc
        path.lineTo(w, h - rightBottomcRadius);
        RectF rect3 = new RectF(w - rightBottomcRadius * 2, h - rightBottomcRadius * 2, w, h);
        path.arcTo(rect3, 0, 90);   //draw right bottom arc
        path.lineTo(leftBottomcRadius, h);
        RectF rect4 = new RectF(0, h - leftBottomcRadius * 2, leftBottomcRadius * 2, h);
        path.arcTo(rect4, 90, 90);  //draw left bottom arc
        path.close();

        // Everything drawn afterwards is limited to the rounded outline.
        canvas.clipPath(path);
        canvas.translate(0, scanOffset);
        // The band is half the view's height: with h 600 and scanOffset 100 it covers y 100 to
        // 400. The translate is undone right after drawing.
        canvas.drawRect(0, 0, getWidth(), getHeight() / 2, mPaint);
        canvas.translate(0, -scanOffset);
        // start a scan that was requested before the animator was available
        if (null != runnable) {
            // Posted rather than run directly, so the scan does not start in the middle of a draw.
            post(runnable);
            runnable = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setOnListenter(OnScanListener listener) {
        this.mListener = listener;
    }

    public void startScan(int delay, boolean cycle) {
        // Without an animator, the request is only stored and handled on the next onDraw; a second
        // request before then replaces it.
        if (null != animator) {
            runScan(delay, cycle);
        } else {
            runnable = new ScanStartRunnable(this,delay, cycle);
        }
    }
    final void runScan(int delay, boolean cycle) {
        // A call while the animator is running does nothing, so the delay and cycle of the earlier
        // start remain in effect.
        if (null != animator && !animator.isRunning()) {
            animator.setDuration(duration * 1000);
            scanOffset = 0;
            animator.start();
            stopped = false;
            stopCallBack = new ScanEndRunnable(this,cycle);
            // The delay is in seconds: 5 schedules the stop callback after 5000 ms.
            postDelayed(stopCallBack, delay*1000);
        }
    }
    public ScanView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);

    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScanView);

            // The shared radius is read first, so each per-corner lookup falls back to it when its
            // own attribute is missing.
            cornerRadius = typedArray.getDimension(0, cornerRadius);
            leftTopcRadius = typedArray.getDimension(6, cornerRadius);
            rightTopcRadius = typedArray.getDimension(7, cornerRadius);
            leftBottomcRadius = typedArray.getDimension(1, cornerRadius);
            rightBottomcRadius = typedArray.getDimension(2, cornerRadius);
            startColor = typedArray.getColor(3, startColor);
            endColor = typedArray.getColor(5, endColor);
            duration=typedArray.getInteger(4,duration);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Stroke width has no effect on the band while the paint style is FILL.
        mPaint.setStrokeWidth(20);

    }

    public boolean isScanning() {
        return !stopped;
    }
}
