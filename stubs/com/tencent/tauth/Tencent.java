// Stand-in for the Tencent QQ open SDK (not served): no QQ app runs here, so login() answers at once
// as the QQ app would after the user agrees, with the session of the account the run sets in the
// static fields below; onActivityResultData hands a login result carried in an Intent to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ account that signs in (set by the run); a null openId makes the user cancel. */
    public static String standInOpenId = "qq-openid-1001";
    public static String standInAccessToken = "qq-token-1001";
    public static String standInNickname = "QQ user";
    public static String standInGender = "男";
    public static String standInFigureUrl = "http://127.0.0.1/qq/figure_1.png";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (standInOpenId == null) {
            listener.onCancel();
            return 0;
        }
        listener.onComplete(loginResponse());
        return 0;
    }

    static JSONObject loginResponse() {
        try {
            return new JSONObject().put("ret", 0).put("openid", standInOpenId)
                    .put("access_token", standInAccessToken).put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the login result an Intent carries (extra "key_response", JSON text) to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        String json = data == null ? null : data.getStringExtra("key_response");
        if (json == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(json));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", json));
        }
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }
}
