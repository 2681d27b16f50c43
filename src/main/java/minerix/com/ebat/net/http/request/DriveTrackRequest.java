/*
 * Signed drive track query built from a DriveTrackTask; the sn is signed, while the start and end
 * times are sent only as parameters, the start through setTopTime.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class DriveTrackRequest extends AndroidRequest {
    final DriveTrackTask owner;
    final String serverTime;


    DriveTrackRequest(DriveTrackTask owner, String word, String serverTime) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        signer.appendNonce();
        signer.appendPlatform();
        // Here the sn comes after nonce and platform, later than in the car condition and report
        // requests.
        signer.appendText(this.owner.deviceId);
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.putImei();
        params.putSystemType();
        params.setDevSn(this.owner.deviceId);
        // This request uses sign(), not signTriple(), for its check key.
        params.setCheckKey(signer.sign());
        params.setTopTime(this.owner.startTime);
        params.setEndTime(this.owner.endTime);
        params.setTp(this.serverTime);
    }
}
