/*
 * A logging facade. While enabled is true, each method writes to Android's Log, under the tag
 * "LOG" or the caller's tag, and then passes the message to appendToFile. appendToFile has an
 * empty body, so nothing reaches a file. The constants describe a log file path under external
 * storage, the platform separators, and a month-day time pattern.
 */
package minerix.com.commonmodule.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogUtils {
    /**
     * A constant true, so every method below logs; setting it to false silences all of them at
     * once.
     */
    private static final Boolean enabled = true;

    /**
     * Built once when the class loads, from the external storage root plus a wofu_log directory.
     */
    public static final String LOG_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "wofu_log" + File.separator +"OBD_DIAGNOSE_DATA_CACHE_FILE.txt";

    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    private static final String LINE_SEPARATOR
        = System.getProperty("line.separator");

    /**
     * The pattern ends with a space so a message can follow it directly; SimpleDateFormat is not
     * thread-safe if shared across threads.
     */
    private static final Format timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ",
        Locale.getDefault());

    public static void debug(String msg) {

        if (enabled) {
            Log.d("LOG", msg);
            appendToFile(msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e("LOG", msg);
            appendToFile(msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i("LOG", msg);
            appendToFile(msg);
        }
    }

    /**
     * warn exists only in this tagged form; there is no single-argument version.
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
            appendToFile(msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
            appendToFile(msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
            appendToFile(msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
            appendToFile(msg);
        }
    }

    /**
     * Every level method above calls this, but with its empty body, logging goes only to Log.
     */
    public static void appendToFile(String msg) {
    }
}
