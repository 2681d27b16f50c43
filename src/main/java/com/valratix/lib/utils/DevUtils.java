package com.valratix.lib.utils;

import android.content.Context;

/**
 * Gives the library the application context without an init call.
 */
public class DevUtils {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
