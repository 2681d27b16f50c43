/*
 * Signed request for querying suggestions, built by QuerySuggestTask. The signature covers user
 * id, power key, uad_type, a nonce, platform and the token, in that order. The parameters carry
 * user id, power key, uad_type, quantity and page, plus system type, a check key from signTriple,
 * IMEI and the token.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AndroidRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

class QuerySuggestRequest extends AndroidRequest {
    final QuerySuggestTask task;
    final String userToken;

    QuerySuggestRequest(QuerySuggestTask listSuggestTask,
                        String apiPath, String userToken) {
        super(apiPath);

        this.task = listSuggestTask;
        this.userToken = userToken;
    }


    /**
     * The order of appends defines the signed value; quantity and page are sent but not signed.
     */
    @Override protected void configureSigner(SignBuilder builder) {
        builder.appendUserId();
        builder.appendPowerKey();
        builder.appendText(task.params.getUad_type());
        builder.appendNonce();
        builder.appendPlatform();
        builder.appendText(userToken);
    }

    /**
     * userToken is the server-time string from the task, sent as tp and also appended to the
     * signature.
     */
    @Override protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {
        params.putUserId();
        params.putPowerKey();

        params.put("uad_type", task.params.getUad_type());
        params.put("quantity", task.params.getQuantity());
        params.put("page", task.params.getPage());

        params.putSystemType();
        params.setCheckKey(signer.signTriple());
        params.putImei();
        params.setTp(userToken);
    }
}
