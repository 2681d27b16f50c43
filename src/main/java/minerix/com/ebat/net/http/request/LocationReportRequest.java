/*
 * Signs the login id, the session key and the task token through appendDoubleHashed. The
 * parameters carry login type, login id, CheckKey from sign(), Tp, system type and IMEI.
 */
package minerix.com.ebat.net.http.request;

import android.text.TextUtils;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class LocationReportRequest extends AuthenticatedRequest {

    final LocationReportTask task;

    final String sessionKey;

    LocationReportRequest(LocationReportTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendText(task.loginId);
        signer.appendText(sessionKey);
        signer.appendDoubleHashed(task.token);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        // TextUtils.equals accepts a null loginType, which simply skips the power key. Only type
        // "50" adds the stored power key.
        if (TextUtils.equals(task.loginType,"50")){
            builder.putPowerKey();
        }
        builder.setLoginType(task.loginType);
        builder.setLoginId(task.loginId);
        builder.setCheckKey(signer.sign());
        builder.setTp(sessionKey);
        builder.putSystemType();
        builder.putImei();

    }
}
