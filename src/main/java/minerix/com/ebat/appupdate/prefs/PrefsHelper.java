/*
 * Wraps a private SharedPreferences file named "appUpdate" with static helpers that store five
 * value types and read strings and longs.
 */
package minerix.com.ebat.appupdate.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import minerix.com.ebat.application.MyApplication;

public class PrefsHelper {

    private static SharedPreferences prefs;

    static {
        // Runs on first use of the class and takes its Context from MyApplication.getInstance(),
        // so the application object must exist before any helper is called.
        Context context = MyApplication.getInstance();
        prefs = context.getSharedPreferences("appUpdate", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A value of any other type, or null, matches no branch and is not stored; apply() then
        // commits an empty edit.
        if(value instanceof String) {
            editor.putString(key, (String)value);
        } else if(value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else if(value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if(value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if(value instanceof Float) {
            editor.putFloat(key, (Float)value);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
