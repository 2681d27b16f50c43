package minerix.com.ebat.ui.pmcircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * numOfDot dots on a circle of ovalRadius around the view's centre, the centre moved down by
 * centerVerticalPadding; each dot's size is ovalSizeExpendWidth / 10 px plus 2.
 */
public class PMCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int ovalRadius = 100;
    private int ovalSizeExpendWidth;
    private int centerVerticalPadding;
    private int numOfDot;

    public PMCircleView(Context context) {
        this(context, null);
    }

    public PMCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOvalRadius(int radius) {
        ovalRadius = radius;
        invalidate();
    }

    public void setOvalSizeExpendWidth(int width) {
        ovalSizeExpendWidth = width;
        invalidate();
    }

    public void setCenterVerticalPadding(int padding) {
        centerVerticalPadding = padding;
        invalidate();
    }

    public int getNumOfDot() {
        return numOfDot;
    }

    public void setNumOfDot(int num) {
        numOfDot = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + centerVerticalPadding;
        float dot = ovalSizeExpendWidth / 10f + 2;
        for (int i = 0; i < numOfDot; i++) {
            double angle = 2 * Math.PI * i / numOfDot;
            canvas.drawCircle(cx + (float) (ovalRadius * Math.cos(angle)), cy + (float) (ovalRadius * Math.sin(angle)), dot, paint);
        }
    }
}
