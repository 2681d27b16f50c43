package minerix.com.ebat.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import minerix.com.commonmodule.c.AbstractCallback;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;

/**
 * WeChat opens this screen with its answer to a sign-in request; the answer goes to the callback
 * given to requestLogin / requestAuth and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static AbstractCallback<WXAuthResult> pendingCallback;

    /** The WeChat app id comes with the app base info (type 15). */
    private static String appId() {
        AppBaseInfo info = AppBaseInfoDataSource.getINSTANCE().getLocalAppBaseInfo();
        return info == null || info.getLogin_weixin_appid() == null ? "" : info.getLogin_weixin_appid();
    }

    public static void requestLogin(AbstractCallback<WXAuthResult> callback, Context context) {
        requestAuth(callback, context);
    }

    public static void requestAuth(AbstractCallback<WXAuthResult> callback, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId(), true);
        api.registerApp(appId());
        pendingCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ebat_wx_login";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, appId(), true).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        AbstractCallback<WXAuthResult> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                callback.onSuccess(new WXAuthResult(auth.code, auth.state));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onFailure("取消微信登录");
            } else {
                callback.onFailure("微信登录失败");
            }
        }
        finish();
    }
}
