/*
 * Signed picture upload built from a PicUploadTask: the token is signed through appendPart and
 * sent as the pic type, with an empty return message.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class PicUploadRequest extends AuthenticatedRequest {
    final PicUploadTask owner;
    final String serverTime;

    PicUploadRequest(PicUploadTask owner, String reqType, String serverTime) {
        super(reqType);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // The token goes in through appendPart, not appendText as the other requests' owner values
        // do.
        signer.appendPart(this.owner.token);
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.setPicType(this.owner.token);
        params.setReturnMsg("");
        params.putImei();
        params.putSystemType();
        // The image data and address are not set here; PicUploadTask adds them with addParam, so
        // they never pass through configureSigner.
        params.setCheckKey(signer.signTriple());
        params.setTp(this.serverTime);
    }
}
