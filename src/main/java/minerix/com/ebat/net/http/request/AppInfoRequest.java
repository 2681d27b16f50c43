/*
 * Signs the fixed text "100" followed by the session key. It then writes CheckKey from sign(),
 * system type, OS release, app version, IMEI and Tp. Tp repeats the session key that was signed.
 */
package minerix.com.ebat.net.http.request;

import android.os.Build;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;
import minerix.com.ebat.utils.AppVersionUtils;

class AppInfoRequest extends AuthenticatedRequest {

    final AppInfoTask task;

    final String sessionKey;

    AppInfoRequest(AppInfoTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendText("100");
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.setCheckKey(signer.sign());
        builder.putSystemType();
        // Both version values get an "Android" prefix, so a release of "10" is sent as
        // "Android10".
        builder.put("systemversion", "Android" + Build.VERSION.RELEASE);
        builder.put("appversion", "Android" + AppVersionUtils.getVersionTag());
        builder.putImei();
        builder.setTp(sessionKey);

    }
}
