/*
 * Reserves a fixed horizontal gap in text: getSize reports the stored width and draw paints
 * nothing, so the span acts as blank space.
 */
package com.valratix.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Span that reserves a fixed width and draws nothing.
 */

class FixedSizeSpan extends ReplacementSpan
{
    private final int width;

    FixedSizeSpan(final int width)
	{
        this.width = width;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top,
                     final int y, final int bottom, final Paint paint)
	{
    }

    /**
     * Leaves fm untouched, so the gap never changes the line height.
     */
    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end,
                       final Paint.FontMetricsInt fm)
	{
        return this.width;
    }
}
