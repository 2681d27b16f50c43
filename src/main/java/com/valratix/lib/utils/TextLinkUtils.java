/*
 * Converts link and colour spans in styled text into spans the app controls. processLinks copies
 * the source into a builder, replaces each URLSpan with a click span that passes the URL to a
 * LinkClickCallback, and re-creates each ForegroundColorSpan from a re-parsed colour. setLinkText
 * runs processLinks and installs LinkMovementMethod, which is what delivers touches to
 * ClickableSpan.onClick. resetMovementMethod restores the TextView's default movement method.
 */
package com.valratix.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.valratix.lib.lifecycle.LinkClickCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TextLinkUtils
{
    /**
     * 自定义链接点击功能 （添加点击串色处理）
     */
    public static void setLinkText(TextView textView, CharSequence text, LinkClickCallback callback)
    {
        if (textView == null)
        {
            return;
        }
        // 设置可以点击，且变色
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        text = processLinks(textView.getContext(), text, callback);
        // 去除点击后背景
        textView.setHighlightColor(Color.parseColor("#00000000"));
        textView.setText(text);
    }

    public static CharSequence processLinks(Context context, CharSequence source, LinkClickCallback callback)
    {
        // Only SpannedString and SpannableString are rewritten; empty text and any other
        // CharSequence, including a SpannableStringBuilder, are returned unchanged.
        if (!TextUtils.isEmpty(source) && (source instanceof SpannedString || source instanceof SpannableString))
        {
            // A SpannableString is copied into an immutable SpannedString; spans are read from
            // that copy while the builder collects the changes.
            SpannedString spannedString = (source instanceof SpannedString)
                    ? (SpannedString) source
                    : new SpannedString(source);

            //处理链接标记
            URLSpan[] urlSpans = spannedString.getSpans(0, spannedString.length(), URLSpan.class);
            SpannedTextBuilder builder = new SpannedTextBuilder(context, spannedString);
            if (urlSpans != null)
            {
                for (int j = 0; j < urlSpans.length; j++)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                    {
                        //添加自定义点击事件
                        String url = urlSpans[j].getURL();
                        final ClickableSpan clickableSpan = createClickSpan(url, callback);
                        builder.addSpan(clickableSpan, urlSpans[j]);
                    }
                    // The URLSpan is removed whatever the SDK check gives, so below that version
                    // the link is dropped without a replacement.
                    builder.removeSpan(urlSpans[j]);
                }
            }
            //处理颜色标记
            ForegroundColorSpan[] colorSpans = spannedString.getSpans(0, spannedString.length(), ForegroundColorSpan.class);
            if (colorSpans != null)
            {
                for (int j = 0; j < colorSpans.length; j++)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                    {
                        //按十六进制字符串重新解析颜色
                        int color = colorSpans[j].getForegroundColor();

                        // toHexString gives 8 digits when the top alpha bit is set and fewer
                        // otherwise; shorter strings are padded to 6 digits, 7-digit ones to 8.
                        // For example, 0x000000FF becomes "ff", padded to "#0000ff", which
                        // parseColor reads as opaque blue, so a zero alpha byte turns opaque.
                        // 0x0F000000 gives "f000000", padded to "#0f000000".
                        String hexColor = Integer.toHexString(color);
                        int length = hexColor.length();
                        int target = length > 6 ? 8 : 6;
                        if (length < target)
                        {
                            for (int i = 0; i < target - length; i++)
                            {
                                //不足，则添加0
                                hexColor = "0" + hexColor;
                            }
                        }
                        hexColor = "#" + hexColor;
                        color = Color.parseColor(hexColor);

                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
                        builder.addSpan(foregroundSpan, colorSpans[j]);
                    }
                    builder.removeSpan(colorSpans[j]);
                }
            }
            return builder.build();
        }
        return source;
    }

    private static ClickableSpan createClickSpan(String url, LinkClickCallback callback)
    {
        return new UrlClickSpan(url, callback);
    }


    /**
     * 恢复 TextView 默认的 MovementMethod
     */
    public static void resetMovementMethod(TextView textView)
    {
        if (textView != null)
        {
            try
            {
                // getDefaultMovementMethod is a protected TextView method, so it is looked up by
                // reflection and made accessible.
                Method method = TextView.class.getDeclaredMethod("getDefaultMovementMethod");
                method.setAccessible(true);
                textView.setMovementMethod((MovementMethod) method.invoke(textView));
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
                textView.setMovementMethod(null);
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
    }
}
