/*
 * Click span for a link URL: a click clears the TextView highlight and passes the URL to the
 * callback held by ListenerClickSpan, if one is set.
 */
package com.valratix.lib.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.valratix.lib.lifecycle.LinkClickCallback;

final class UrlClickSpan extends ListenerClickSpan
{
    UrlClickSpan(String url, LinkClickCallback callback)
    {
        super(url, callback);
    }

    @Override
    public void onClick(View widget)
    {
        if (widget instanceof TextView)
        {
            // 去除点击后背景
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
        }
        if (getCallback() != null)
        {
            getCallback().onLinkClick(getUrl());
        }
    }

    /**
     * Does not call the superclass version, so only the shadow layer is changed here.
     */
    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.clearShadowLayer();
    }  // 去掉下滑线

}
