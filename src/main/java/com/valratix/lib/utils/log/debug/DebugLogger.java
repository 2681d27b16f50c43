package com.valratix.lib.utils.log.debug;

import android.util.Log;

/**
 * Debug log of the library; logs through android.util.Log once enabled.
 */
public class DebugLogger {
    private static final String TAG = "valratix";
    private static boolean enabled;

    public static void init() {
        enabled = Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String msg) {
        log(msg, null);
    }

    public static void log(String msg, Throwable tr) {
        if (enabled) Log.d(TAG, msg, tr);
    }
}
