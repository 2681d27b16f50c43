/*
 * Signed report upload built from an EedsdReportTask. The signer covers the user, the device sn
 * and the server time, and the parameters carry distance, duration, score, oil consumption, fire
 * number and remarks.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class EedsdReportRequest extends AndroidRequest {
    final EedsdReportTask owner;
    final String serverTime;


    EedsdReportRequest(EedsdReportTask owner, String word, String serverTime) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // The sn is the only report value that enters the signer; the six report figures are sent
        // unsigned.
        signer.appendText(this.owner.deviceId);
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(this.serverTime);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();
        params.setDevSn(this.owner.deviceId);
        // mileage, date and location hold the distance, duration and score passed to
        // ApiRequests.submitEedsdReport, and are sent under those keys.
        params.setEedsdDistance(this.owner.mileage);
        params.setEedsdDuration(this.owner.date);
        params.setEedsdScore(this.owner.location);
        params.putSystemType();
        // signTriple() supplies the check key. The last three values are added after tp under
        // literal eedsd_* keys rather than through dedicated setters.
        params.setCheckKey(signer.signTriple());
        params.setTp(this.serverTime);
        params.putImei();
        params.put("eedsd_oil_consumption", this.owner.oilConsumption);
        params.put("eedsd_fire_number", this.owner.fireNumber);
        params.put("eedsd_remarks", this.owner.remarks);
    }
}
