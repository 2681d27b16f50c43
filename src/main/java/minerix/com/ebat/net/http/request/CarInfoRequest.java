/*
 * Signs user id, power key, the sex value from the task's ProfileRequest, and the session key. The
 * parameters carry user id, power key, sex, name, position, signature, car model id, system type,
 * IMEI, CheckKey from signTriple, and Tp.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class CarInfoRequest extends AuthenticatedRequest {

    final CarInfoTask task;

    final String sessionKey;

    CarInfoRequest(CarInfoTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        // getSex() is also read again for auid_sex, so the signed and sent values come from the
        // same getter at two different moments.
        signer.appendValue(task.activity.getSex());
        signer.appendText(sessionKey);
        signer.signTriple();
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.putUserId();
        builder.putPowerKey();
        builder.setAuidSex(task.activity.getSex());
        builder.setAuidName(task.activity.getName());
        builder.setAuidPosition(task.activity.getPosition());
        builder.setAuidSignature(task.activity.getSignature());
        // The car model id is keyed by a literal string, not a ParamBuilder constant.
        builder.put("carModelID", task.activity.getCarModelId());
        builder.putSystemType();
        builder.putImei();
        builder.setCheckKey(signer.signTriple());
        builder.setTp(sessionKey);
    }
}
