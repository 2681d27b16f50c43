// Stand-in for the WeChat open SDK (not served). No WeChat app runs here, so sendReq plays it: for a
// sign-in request it starts the app's <package>.wxapi.WXEntryActivity with the answer in the Intent,
// as WeChat does once the user agrees (or cancels), and handleIntent reads that answer back.
// The run sets the signing-in WeChat account's auth code in standInCode; null means the user cancels.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static String standInCode = "wx-code-1001";

    private static final String ERR_CODE = "standin.wx.errCode", CODE = "standin.wx.code",
            STATE = "standin.wx.state", TRANSACTION = "standin.wx.transaction";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ERR_CODE, standInCode == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
            intent.putExtra(CODE, standInCode);
            intent.putExtra(STATE, ((SendAuth.Req) req).state);
            intent.putExtra(TRANSACTION, req.transaction);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.code = intent.getStringExtra(CODE);
            resp.state = intent.getStringExtra(STATE);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
