/*
 * Collects request parameters into a string map, escaping each value as it is stored, and turns
 * the whole map into one encrypted, URL-safe token through sign(). Named setters and put helpers
 * pair fixed keys with values: caller values, the user id and power key currently held by
 * LoginDataSource, the literal system type, and a device identifier from getImei. Every setter
 * returns this same builder, so request classes call them in sequence on one instance. sign()
 * reads the map as it is at that moment, so entries added after the call are not in the token.
 */
package minerix.com.ebat.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.utils.AesUtil;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.UrlSafeCodec;
import minerix.com.ebat.data.source.login.LoginDataSource;

public class ParamBuilder {

    /**
     * Shared state for all setters and for sign(); because it is a HashMap, a second put under the
     * same key replaces the first value, and the order of puts does not affect the content.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * Every setter goes through here, so each stored value has been passed through
     * UrlSafeCodec.escapeJson, and sign() serializes the escaped text rather than the raw input.
     */
    public ParamBuilder put(String key, String value) {
        params.put(key, UrlSafeCodec.escapeJson(value));
        return this;
    }

    /**
     * The request classes pass the server time read from MyApplication here, and they sign that
     * same string, so the sent Tp and the signed text carry one value.
     */
    public ParamBuilder setTp(String serverTime) {
        return put(TP, serverTime);
    }

    /**
     * Runs in three steps: the map becomes JSON, the JSON is AES-encrypted with the default key,
     * and the ciphertext is made URL-safe. An empty map still goes through all three steps.
     */
    public String sign() {
        String m = JsonUtils.mapToJson(params);
        String encrypt = AesUtil.encryptWithDefaultKey(m);
        String urlSafe = UrlSafeCodec.toUrlSafe(encrypt);
        return urlSafe;
    }

    /**
     * These strings become JSON field names in sign(), so editing one renames the field in every
     * request that uses it.
     */
    public static final String TP = "Tp";

    public static final String AUID_POSITION = "auid_position";

    public static final String DAY = "day";

    public static final String ENDTIME = "endtime";

    public static final String PAGE = "page";

    public static final String PICTYPE = "pictype";

    public static final String QUANTITY = "quantity";

    public static final String RETURNMSG = "returnmsg";

    public static final String TOPTIME = "toptime";

    public static final String AUID_SEX = "auid_sex";

    public static final String AUID_SIGNATURE = "auid_signature";

    public static final String Login_TYPE = "Logintype";

    public static final String Login_ID = "Login_id";

    public static final String DEVSN = "devsn";

    public static final String POWERKEY_NEW = "powerkey_new";

    public static final String POWERKEY_OLD = "powerkey_old";

    public static final String AUID_NAME = "auid_name";

    public static final String CHECK_KEY = "CheckKey";

    public static final String EEDSD_DISTANCE = "eedsd_distance";
    public static final String EEDSD_DURATION = "eedsd_duration";
    public static final String EEDSD_SCORE = "eedsd_score";

    public static final String CURRENTCITY = "currentcity";

    public static final String FINDTYPE = "findtype";

    /**
     * The constant name and its string differ; the key written is "uad_uaiid".
     */
    public static final String UAD_DETAIL = "uad_uaiid";

    /**
     * Reads the id from the LoginDataSource singleton at call time, so it reflects the value last
     * saved there, for example by the login or power key change callbacks.
     */
    public ParamBuilder putUserId() {
        String userId = LoginDataSource.getINSTANCE().getUserId();
        put("userid", userId);
        return this;
    }

    /**
     * Like putUserId, this reads the stored key at call time, not a value held by the builder.
     */
    public ParamBuilder putPowerKey() {

        String powerKey = LoginDataSource.getINSTANCE().getPowerKey();
        return put("powerkey", powerKey);
    }

    // 登录
    public ParamBuilder setLoginId(String loginId) {
        return put(Login_ID, loginId);
    }

    public ParamBuilder setLoginType(String type) {
        return put(Login_TYPE, type);
    }

    public ParamBuilder setEedsdDistance(String eedsd_distance) {
        return put(EEDSD_DISTANCE, eedsd_distance);
    }

    public ParamBuilder setEedsdDuration(String eedsd_duration) {
        return put(EEDSD_DURATION, eedsd_duration);
    }

    public ParamBuilder setEedsdScore(String eedsd_score) {
        return put(EEDSD_SCORE, eedsd_score);
    }

    public ParamBuilder setAuidPosition(String auid_position) {
        return put(AUID_POSITION, auid_position);
    }

    public ParamBuilder setAuidName(String auid_name) {
        return put(AUID_NAME, auid_name);
    }

    public ParamBuilder setDay(String day) {
        return put(DAY, day);
    }

    public ParamBuilder setEndTime(String endtime) {
        return put(ENDTIME, endtime);
    }

    public ParamBuilder setPage(String page) {
        return put(PAGE, page);
    }

    public ParamBuilder setPicType(String picType) {
        return put(PICTYPE, picType);
    }

    public ParamBuilder setQuantity(String quantity) {
        return put(QUANTITY, quantity);
    }

    public ParamBuilder setReturnMsg(String returnMsg) {
        return put(RETURNMSG, returnMsg);
    }

    public ParamBuilder setTopTime(String toptime) {
        return put(TOPTIME, toptime);
    }

    public ParamBuilder setAuidSex(String auid_sex) {
        return put(AUID_SEX, auid_sex);
    }

    public ParamBuilder setAuidSignature(String auid_signature) {
        return put(AUID_SIGNATURE, auid_signature);
    }

    public ParamBuilder setDevSn(String devsn) {
        return put(DEVSN, devsn);
    }

    public ParamBuilder setCheckKey(String checkKey) {
        return put(CHECK_KEY, checkKey);
    }


    /**
     * Writes the literal "Android" under "systemtype" regardless of the device.
     */
    public ParamBuilder putSystemType() {
        return put("systemtype", "Android");
    }

    public ParamBuilder setCurrentCity(String currentcity) {
        return put(CURRENTCITY, currentcity);
    }

    public ParamBuilder setFindType(String findtype) {
        return put(FINDTYPE, findtype);
    }

    /**
     * The value stored may be an empty string when neither device id nor ANDROID_ID gives a usable
     * value.
     */
    public ParamBuilder putImei() {
        String imei = getImei();
        return put("IMEI", imei);
    }

    // Uses the device id unless it is empty or all zeros, then falls back to ANDROID_ID under the same rule.
    @SuppressLint("HardwareIds")
    public static String getImei() {
        // Takes the application context from Utils.getApp(), which lets this static method run
        // without a Context argument.
        Context context = Utils.getApp();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (tm != null) {
            String deviceId;
            // getDeviceId throws SecurityException when the phone-state permission is missing; the
            // catch routes that case down the same path as an absent id.
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // The first character that is not '0' accepts the whole id, so "0012" is kept
                // while "0000" leaves imei unset.
                for (int i = 0; i < deviceId.length(); i++) {
                    char c = deviceId.charAt(i);
                    if (c != '0') {
                        imei = deviceId;
                        break;
                    }
                }
            }
        }
        // Only reached with imei still empty, that is when the device id was null, empty, made
        // only of '0', or denied.
        if (TextUtils.isEmpty(imei)) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) {
                for (int i = 0; i < android_id.length(); i++) {
                    char c = android_id.charAt(i);
                    if (c != '0') {
                        return android_id;
                    }
                }
            }
        }
        // Holds the accepted device id, or the empty string when both sources were rejected.
        return imei;
    }
}
