/*
 * Signed request built from a CpopTask. It signs the type and auiid along with user, nonce,
 * platform and server time, and sends auiid, type and tid as cpop_* parameters.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class CpopRequest extends AndroidRequest {
    final CpopTask owner;
    final String serverTime;


    CpopRequest(CpopTask owner, String word, String serverTime) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // Type is appended before auiid, and tid is never appended, so only the cpop_tid parameter
        // carries it.
        signer.appendText(this.owner.cpopType);
        signer.appendText(this.owner.cpopAuiid);
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.put("cpop_auiid", this.owner.cpopAuiid);
        params.put("cpop_type", this.owner.cpopType);
        params.put("cpop_tid", this.owner.cpopTid);
        params.putSystemType();
        params.putImei();
        // signTriple() supplies the check key; tp carries the same server time the signer ended
        // with.
        params.setCheckKey(signer.signTriple());
        params.setTp(this.serverTime);
    }
}
