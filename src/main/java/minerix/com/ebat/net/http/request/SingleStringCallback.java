/*
 * Adapter from ResultListener<String> to ResponseListener used by ApiRequests.callbacks. A success
 * hands only the parsed data to onMessage, while an error hands the whole ResponseHandler to
 * onResponse.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResponseListener;
import minerix.com.ebat.net.ResultListener;

final class SingleStringCallback extends ResultListener<String> {
    final ResponseListener handler;


    SingleStringCallback(ResponseListener listener) {
        this.handler = listener;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        this.handler.onResponse(responseHandler);
    }

    @Override
    public void onSuccess(ResponseHandler<String> responseHandler) {
        this.handler.onMessage(responseHandler.getData());
    }
}
