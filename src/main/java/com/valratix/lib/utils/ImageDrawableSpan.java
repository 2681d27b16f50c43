/*
 * Supplies AlignedDrawableSpan with an image from one of four sources: a content Uri, a resource
 * id, a Bitmap or a ready Drawable. Bitmap and Drawable sources are wrapped and sized in the
 * constructor and kept in the drawable field. Uri and resource sources are loaded in
 * createDrawable on each call and sized to their intrinsic dimensions. A load failure is logged
 * and normally yields null.
 */
package com.valratix.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.valratix.lib.utils.log.debug.DebugLogger;

import java.io.InputStream;

/**
 * Declares a {@link Drawable } span.
 * <ul>
 * Features:
 * <li>
 * Supports all image formats supported by BitmapDrawable.</li>
 * <li>Supports loading an image from application resources by resource id.</li>
 * <li>Support alignment option by implementing {@link android.text.style.ReplacementSpan }.</li>
 * </ul>
 */

class ImageDrawableSpan extends AlignedDrawableSpan {
    /**
     * Set only by the Bitmap and Drawable constructors; when it is non-null, createDrawable
     * returns it without loading anything.
     */
    private Drawable drawable;
    private Context context;
    private Uri uri;
    private int resId;

    ImageDrawableSpan(final Context context, final Uri uri, final int alignment) {
        super(alignment);
        this.context = context;
        this.uri = uri;
    }

    ImageDrawableSpan(final Context context, final int resId, final int alignment) {
        super(alignment);
        this.context = context;
        this.resId = resId;
    }

    ImageDrawableSpan(final Context context, final Bitmap bitmap, final int alignment) {
        super(alignment);
        this.context = context;
        this.drawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)
                ? ((context != null) ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap))
                : null;

        // 固有尺寸小于等于 0 时按 0 处理
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = 0;
        }
        if (height <= 0) {
            height = 0;
        }
        // Bounds start at 0,0, so AlignedDrawableSpan's bounds.right equals the clamped width.
        drawable.setBounds(0, 0, width, height);
    }

    ImageDrawableSpan(final Drawable drawable, final int alignment) {
        super(alignment);
        this.drawable = drawable;
        // Sets bounds on the caller's Drawable object itself, so any other holder of that object
        // sees the new bounds.
        this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    }

    @Override
    public Drawable createDrawable() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            // The Uri branch takes priority; the resource id is used only when no Uri is set.
            if (uri != null) {
                try {
                    final InputStream is = context.getContentResolver().openInputStream(this.uri);
                    // Decodes the whole stream into a full-size Bitmap before wrapping it with the
                    // context's resources.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    drawable = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) ? new BitmapDrawable(context.getResources(), bitmap) : null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.log("Failed to loaded content " + this.uri, e);
                    }
                }
            } else {
                try {

                    drawable = ContextCompat.getDrawable(context, this.resId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.log("Unable to find resource: " + this.resId);
                    }
                }
            }
        }
        return drawable;
    }
}
