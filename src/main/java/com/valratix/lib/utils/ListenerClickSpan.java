package com.valratix.lib.utils;

import android.text.style.ClickableSpan;

import com.valratix.lib.lifecycle.LinkClickCallback;

/**
 * A click span that carries its link value and the callback that handles it.
 */
abstract class ListenerClickSpan extends ClickableSpan
{
    private final String url;
    private final LinkClickCallback callback;

    ListenerClickSpan(String url, LinkClickCallback callback)
    {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl()
    {
        return url;
    }

    public LinkClickCallback getCallback()
    {
        return callback;
    }
}
