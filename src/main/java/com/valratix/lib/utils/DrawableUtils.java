package com.valratix.lib.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    /**
     * Returns a tinted copy of the drawable, or null for a null drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
