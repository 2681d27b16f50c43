/*
 * Signed car condition query built from a CarConditionTask. The signer covers the user, the device
 * sn and the server time, while the parameter builder also carries the find type, quantity and
 * page.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class CarConditionRequest extends AndroidRequest {
    final CarConditionTask owner;
    final String serverTime;


    CarConditionRequest(CarConditionTask owner, String word, String serverTime) {
        super(word);
        this.owner = owner;
        this.serverTime = serverTime;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // Only the sn from the owner is signed; the find type, quantity and page go out as
        // parameters without entering the signer.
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
        // carModel, vin and brand hold the find type, quantity and page given to
        // ApiRequests.getCarCondition, in that order.
        params.setFindType(this.owner.carModel);
        params.setQuantity(this.owner.vin);
        params.setPage(this.owner.brand);
        params.putSystemType();
        // signTriple() supplies the check key, and serverTime is sent as tp, the same value
        // appended to the signer last.
        params.setCheckKey(signer.signTriple());
        params.setTp(this.serverTime);
        params.putImei();
    }
}
