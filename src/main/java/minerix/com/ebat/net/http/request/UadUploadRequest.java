/*
 * Signs user id, power key, the uad_uaiid from the task's params, nonce, platform and session key.
 * It sends user id, power key, that id under the UAD_DETAIL key, system type, CheckKey from
 * signTriple, IMEI and Tp. It extends AndroidRequest, as DevDataUploadRequest does.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class UadUploadRequest extends AndroidRequest {
    final SuggestMessageDetailTask task;

    final String sessionKey;

    UadUploadRequest(SuggestMessageDetailTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // The same getUad_uaiid() value is appended here and written as a parameter below, so
        // signed and sent ids come from one getter.
        signer.appendText(task.params.getUad_uaiid());
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.putUserId();
        builder.putPowerKey();
        builder.put(ParamBuilder.UAD_DETAIL, task.params.getUad_uaiid());
        builder.putSystemType();
        builder.setCheckKey(signer.signTriple());
        builder.putImei();
        builder.setTp(sessionKey);
    }
}
