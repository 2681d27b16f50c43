package cn.com.almerix.easyble.easyblelib.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "a";
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * one-argument forms log under the default tag
     */
    public static void info(String text) {
        info(TAG, text);
    }

    public static void warn(String text) {
        warn(TAG, text);
    }

    public static void debug(String text) {
        debug(TAG, text);
    }

    public static void info(String tag, String text) {
        if (enabled) {
            // appending "" turns a null text into the string "null"
            Log.i(tag, text + "");
        }
    }

    public static void warn(String tag, String text) {
        if (enabled) {
            Log.w(tag, text + "");
        }
    }

    public static void debug(String tag, String text) {
        if (enabled) {
            Log.d(tag, text + "");
        }
    }
}
