// Stand-in for the Tencent QQ open SDK (not served): the user-info call, answered with the profile of
// the stand-in QQ account (Tencent's static fields) when the session is valid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(100030, "no valid session", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", Tencent.standInNickname)
                    .put("gender", Tencent.standInGender).put("figureurl_qq_1", Tencent.standInFigureUrl));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
