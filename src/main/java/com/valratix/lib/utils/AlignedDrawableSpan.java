/*
 * Draws a drawable in place of a text range and places it vertically by an alignment code.
 * Subclasses supply the image through createDrawable. getSize reserves its width and, when the
 * image is taller than the font, enlarges the line metrics. draw then shifts the canvas so the
 * image sits at the line's bottom, baseline, centre or top.
 */
package com.valratix.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

/**
 * Declares a {@link Drawable } span.
 * <ul>
 * Features:
 * <li>Support alignment option by implementing {@link android.text.style.ReplacementSpan }.</li>
 * </ul>
 */

abstract class AlignedDrawableSpan extends ReplacementSpan {

    /**
     * Compared with ImageSpan.ALIGN_BASELINE and with the values 2 and 3; in draw any other value
     * leaves the image resting on the line bottom.
     */
    final int alignment;

    /**
     * Held weakly, so this cache never keeps the drawable alive on its own.
     */
    private WeakReference<Drawable> drawableRef;

    AlignedDrawableSpan(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Refills the weak cache when it is empty or cleared; the drawable returned comes from its own
     * createDrawable() call in both cases.
     */
    private Drawable loadDrawable() {
        Drawable drawable = (drawableRef != null)? drawableRef.get() : null;
        if (drawable == null) {
            drawable = createDrawable();
            drawableRef = new WeakReference<Drawable>(drawable);
        }
        return createDrawable();
    }

    public abstract Drawable createDrawable();

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, int y, final int bottom, Paint paint) {
        final Drawable drawable = this.loadDrawable();
        final Rect bounds = drawable.getBounds();

        // The save/restore pair around the translate keeps the shift from reaching text drawn
        // after this span.
        canvas.save();

        // Starts by putting the image's bottom edge on the line bottom: bottom 60 with bounds
        // bottom 20 gives 40.
        int transY = bottom - bounds.bottom;
        // 文本行高
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // Only an image shorter than the font height gets centre or top placement, because a
        // taller one has already stretched the line in getSize. With text height 30, image 20 and
        // bottom 60, value 2 gives 60-20-5=35 and value 3 gives 60-20-10=30.
        if (bounds.height() < textHeight) {
            if (this.alignment == android.text.style.ImageSpan.ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            } else if (this.alignment == 2) {
                // 居中显示在当前行
                transY = (int) (bottom - bounds.bottom - (textHeight - bounds.height()) / 2f);
            } else if (alignment == 3) {
                // 顶部对齐
                transY = (int) (bottom - bounds.bottom - (textHeight - bounds.height()));
            }

        } else {
            if (alignment == android.text.style.ImageSpan.ALIGN_BASELINE) {
                transY -= paint.getFontMetricsInt().descent;
            }
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
        final Drawable drawable = loadDrawable();
        final Rect bounds = drawable.getBounds();

        // The height is truncated to int, so it can be up to one pixel less than the float height
        // used in draw.
        int textHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        // With a null fm only the width is returned and no metrics change.
        if (fm != null) {
            // 将要显示的图片高度比文本高，需要调整，不然显示不全
            if (bounds.height() > textHeight) {
                // 显示方式
                if (alignment == 3) {
                    // For an image of 50 over text of 30 (difference 20): value 3 adds 20 below;
                    // value 2 adds 10 above and 10 below, and an odd difference loses one pixel;
                    // baseline adds 20 plus the current descent above; any other value adds 20
                    // above.
                    fm.descent += bounds.height() - textHeight;
                } else if (alignment == 2) {
                    fm.ascent -= (bounds.height() - textHeight) / 2;
                    fm.descent += (bounds.height() - textHeight) / 2;
                } else if (alignment == android.text.style.ImageSpan.ALIGN_BASELINE) {
                    fm.ascent -= (bounds.height() - textHeight + fm.descent);
                } else {
                    fm.ascent -= (bounds.height() - textHeight);
                }
            }
        }

        // The reserved width is the bounds' right edge, which equals the image width for bounds
        // starting at x 0, as ImageDrawableSpan sets them.
        return bounds.right;
    }
}
