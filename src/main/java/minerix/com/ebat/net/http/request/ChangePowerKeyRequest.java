/*
 * Signs user id, stored power key, new power key and session key. It sends user id, stored power
 * key, the new key under powerkey_new, system type, IMEI, CheckKey and Tp. The old key goes under
 * powerkey_old only when one is given. ChangePowerKeyTask passes both keys already as MD5 hex.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class ChangePowerKeyRequest extends AuthenticatedRequest {

    final ChangePowerKeyTask task;

    final String newPowerKey;

    final String sessionKey;

    final String oldPowerKey;

    ChangePowerKeyRequest(ChangePowerKeyTask task, String signKey, String newPowerKey, String sessionKey, String oldPowerKey) {
        super(signKey);
        this.task = task;
        this.newPowerKey = newPowerKey;
        this.sessionKey = sessionKey;
        this.oldPowerKey = oldPowerKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        signer.appendText(newPowerKey);
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        builder.putUserId();
        // putPowerKey sends the key stored in LoginDataSource, which is separate from the
        // oldPowerKey field supplied by the task.
        builder.putPowerKey();
        builder.put(ParamBuilder.POWERKEY_NEW, newPowerKey);
        builder.putSystemType();
        builder.putImei();
        builder.setCheckKey(signer.signTriple());
        builder.setTp(sessionKey);
        // With a null old key, powerkey_old is left out of the map rather than sent empty.
        if (oldPowerKey != null) {
            builder.put(ParamBuilder.POWERKEY_OLD, oldPowerKey);
        }
    }
}
