/*
 * Static helpers over one preferences file, "minerix_iot", reached two ways. Reads and setString
 * go through SPUtils, while the other setters go through the platform SharedPreferences. Those
 * setters commit synchronously and return whether the write reached storage.
 */
package minerix.com.commonmodule.c;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;

/**
 * 偏好设置辅助类
 */
public class PrefsUtil {

    /**
     * Both accessors open the "minerix_iot" file, so a value written through either one is read
     * by the other.
     */
    public static SPUtils getStore(){
        return SPUtils.getInstance("minerix_iot");
    }

    private static SharedPreferences getPrefs(){
        // Mode 0 is Context.MODE_PRIVATE.
        return Utils.getApp().getSharedPreferences("minerix_iot", 0);
    }

    public static String getString(String key) {
        return getStore().getString(key);
    }

    public static long getLong(String key){
        return getStore().getLong(key);
    }

    public static void setString(String key, String value) {
        getStore().put(key, value);
    }

    /**
     * Unlike setString, this commits at once and reports success, so the value is stored when it
     * returns true.
     */
    public static boolean commitString(String key, String value) {
        return getPrefs().edit().putString(key, value).commit();
    }

    public static boolean setBoolean(String key, boolean value) {
        return getPrefs().edit().putBoolean(key, value).commit();
    }


    public static boolean setLong(String key, long value){
        return getPrefs().edit().putLong(key, value).commit();
    }

}
