/*
 * Request with no signed fields and no parameters of its own, used by getServerTime; getWord
 * returns "" whatever word the constructor was given.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.AuthenticatedRequest;
import minerix.com.ebat.net.ParamBuilder;
import minerix.com.ebat.net.SignBuilder;

final class EmptyRequest extends AuthenticatedRequest {
    EmptyRequest(String word) {
        super(word);
    }

    @Override
    protected void configureSigner(SignBuilder signer) {

    }

    @Override
    protected void configureSignerWithToken(SignBuilder signer, ParamBuilder params) {

    }

    @Override
    protected String getWord() {
        return "";
    }
}
