package com.valratix.lib.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Rewrites the spans of a text: a new span takes the range and flags of the span it replaces.
 */
class SpannedTextBuilder
{
    private final Spanned source;
    private final SpannableStringBuilder builder;

    SpannedTextBuilder(Context context, Spanned source)
    {
        this.source = source;
        this.builder = new SpannableStringBuilder(source);
    }

    void addSpan(Object span, Object like)
    {
        builder.setSpan(span, source.getSpanStart(like), source.getSpanEnd(like), source.getSpanFlags(like));
    }

    void removeSpan(Object span)
    {
        builder.removeSpan(span);
    }

    CharSequence build()
    {
        return builder;
    }
}
