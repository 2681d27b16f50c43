/*
 * Signed request for the control device name lookup, reading bind type and bind content from its
 * ControlDevNameTask; sessionId holds the server time that task passes in.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class BindTypeRequest extends AuthenticatedRequest {
    final ControlDevNameTask owner;
    final String sessionId;


    BindTypeRequest(ControlDevNameTask owner, String word, String sessionId) {
        super(word);
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        // Bind type and content come first and the power key precedes the user id, with no nonce
        // or platform. This order differs from the requests that start with the user id.
        signer.appendText(this.owner.bindType);
        signer.appendText(this.owner.bindContent);
        signer.appendPowerKey();
        signer.appendUserId();
        signer.appendText(this.sessionId);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.put("bindtype", this.owner.bindType);
        params.put("content", this.owner.bindContent);
        params.putUserId();
        params.putPowerKey();
        // The plain sign() result, not signTriple(), becomes the check key.
        params.setCheckKey(signer.sign());
        params.setTp(this.sessionId);
        params.putSystemType();
        params.putImei();
    }
}
