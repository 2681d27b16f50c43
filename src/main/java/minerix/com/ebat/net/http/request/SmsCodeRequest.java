/*
 * Signs the mobile number, the literal "10" and the session key. It sends Mobile, TemplateCode
 * "10", Tp and CheckKey from signTriple. The literal appears in both methods, so changing one
 * without the other makes the signed text differ from the sent TemplateCode.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class SmsCodeRequest extends AuthenticatedRequest {

    final SmsCodeTask task;

    final String sessionKey;

    SmsCodeRequest(SmsCodeTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendText(task.mobile);
        signer.appendText("10");
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.put("Mobile", task.mobile);
        builder.put("TemplateCode", "10");
        builder.setTp(sessionKey);
        builder.setCheckKey(signer.signTriple());
    }
}
