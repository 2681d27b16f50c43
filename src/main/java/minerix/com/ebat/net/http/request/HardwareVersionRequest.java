/*
 * Signed hardware version check built from a HardwareVersionTask. The sn and pdid are signed along
 * with user, nonce, platform and server time, and all four version fields go out as parameters.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class HardwareVersionRequest extends AndroidRequest {
    final HardwareVersionTask owner;
    final String serverTime;


    HardwareVersionRequest(HardwareVersionTask owner, String word, String serverTime) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        signer.appendText(this.owner.sn);
        // Only sn and pdid enter the signer; hardware_version and software_version are sent
        // without being signed.
        signer.appendText(this.owner.pdid);
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.put("sn", this.owner.sn);
        params.put("pdid", this.owner.pdid);
        params.put("hardware_version", this.owner.hardwareVersion);
        params.put("software_version", this.owner.softwareVersion);
        params.putSystemType();
        // signTriple() supplies the check key, and tp is set last with the server time the signer
        // ended on.
        params.setCheckKey(signer.signTriple());
        params.putImei();
        params.setTp(this.serverTime);
    }
}
