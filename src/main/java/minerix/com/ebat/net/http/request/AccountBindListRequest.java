/*
 * Builds the account bind list request. configureSigner appends user id, power key, nonce,
 * platform and session key. configureSignerWithToken writes Type, user id, power key, a CheckKey
 * from signTriple, Tp, system type and IMEI. The session key is fixed in the constructor, so the
 * signed text and Tp use the same value.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class AccountBindListRequest extends AuthenticatedRequest {
    final AccountBindListTask task;

    final String sessionKey;

    AccountBindListRequest(AccountBindListTask task, String signKey, String sessionKey) {
        super(signKey);
        this.task = task;
        this.sessionKey = sessionKey;
    }

    @Override
    protected void configureSigner(SignBuilder signer) {
        signer.appendUserId();
        signer.appendPowerKey();
        signer.appendNonce();
        signer.appendPlatform();
        signer.appendText(sessionKey);
    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder builder) {
        // Type comes from the inherited getType(), not from a field of this class.
        builder.put("Type", getType());
        builder.putUserId();
        builder.putPowerKey();
        builder.setCheckKey(signer.signTriple());
        builder.setTp(sessionKey);
        builder.putSystemType();
        builder.putImei();
    }
}
