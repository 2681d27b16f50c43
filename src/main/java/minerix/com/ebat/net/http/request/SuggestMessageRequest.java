/*
 * Signed request that submits a suggestion message, built by SuggestMessageTask. The signed fields
 * are user id, power key, uai_id, a nonce, platform and the token, in that order. uai_type and
 * intro are sent as parameters only, alongside system type, a check key from signTriple, IMEI and
 * the token as tp.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class SuggestMessageRequest extends AndroidRequest {
    final SuggestMessageTask task;
    final String userToken;

    SuggestMessageRequest(SuggestMessageTask suggestMessageTask,
                          String apiPath, String userToken) {
        super(apiPath);

        this.task = suggestMessageTask;
        this.userToken = userToken;
    }


    /**
     * Changing the order of these appends changes the signature value.
     */
    @Override protected void configureSigner(SignBuilder builder) {
        builder.appendUserId();
        builder.appendPowerKey();
        builder.appendText(task.params.getUai_id());
        builder.appendNonce();
        builder.appendPlatform();
        builder.appendText(userToken);
    }

    @Override protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();

        params.put("uai_id", task.params.getUai_id());
        params.put("uai_type", task.params.getUai_type());
        params.put("intro", task.params.getIntro());

        params.putSystemType();
        params.setCheckKey(signer.signTriple());
        params.putImei();
        params.setTp(userToken);
    }
}
