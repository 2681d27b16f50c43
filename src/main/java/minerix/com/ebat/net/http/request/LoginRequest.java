/*
 * Signs the account, the session key and the task token through appendDoubleHashed. The parameters
 * hold Type, the account as Login_id, the password's MD5 hex, CheckKey from sign(), Tp, system
 * type and IMEI. A return entry is added when returnUrl has non-blank text.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.commonmodule.utils.Md5Util;
import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class LoginRequest extends AuthenticatedRequest {

    final LoginTask task;

    final String sessionKey;

    LoginRequest(LoginTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendText(task.account);
        signer.appendText(sessionKey);
        signer.appendDoubleHashed(task.token);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.put("Type", task.type);
        builder.setLoginId(task.account);
        // The password reaches this point in plain form from LoginTask and is hashed only as it is
        // stored.
        builder.put("Password", Md5Util.md5Hex(task.password));
        builder.setCheckKey(signer.sign());
        builder.setTp(sessionKey);
        builder.putSystemType();
        builder.putImei();

        // A whitespace-only value such as "  " trims to empty and is dropped; any other value is
        // sent untrimmed.
        if (task.returnUrl != null && !"".equals(task.returnUrl.trim())) {
            builder.put("return", task.returnUrl);
        }
    }
}
