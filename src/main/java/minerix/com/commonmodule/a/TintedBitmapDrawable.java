package minerix.com.commonmodule.a;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * @Description Bitmap tinted drawable
 */
public final class TintedBitmapDrawable extends BitmapDrawable {


    private int tintColor;
    private int alpha;

    /**
     * Create tinted bitmap drawable.
     *
     * @param res drawble res
     * @param resId res id of bitmap drawable
     * @param tintColor tint color of bitmap drawable
     *
     */
    public TintedBitmapDrawable(final Resources res, final int resId, final int tintColor) {
        // The bitmap is decoded once here; the tint is only applied when the drawable is drawn.
        super(res, BitmapFactory.decodeResource(res, resId));
        this.tintColor = tintColor;
        this.alpha = Color.alpha(tintColor);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Paint paint = getPaint();
        final ColorFilter colorFilter = paint.getColorFilter();
        // A colour filter already on the paint is kept; only a paint with no filter gets the tint.
        if (colorFilter == null) {
            // Each channel is scaled by the tint, so a white pixel with tint #F39800 draws as
            // #F39800.
            paint.setColorFilter(new LightingColorFilter(tintColor, 0));
            paint.setAlpha(alpha);
        }
        super.draw(canvas);
    }

    @Override
    public void setTint(int color) {
        // Stores the colour and drops the paint's filter, so the next draw applies the new tint;
        // the platform tint is not used.
        this.tintColor = color;
        this.alpha = Color.alpha(tintColor);
        getPaint().setColorFilter(null);
        invalidateSelf();
    }
}
