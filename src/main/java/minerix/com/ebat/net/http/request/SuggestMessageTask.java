/*
 * Runnable that submits one suggestion message. On run it takes the server-time string as a token,
 * builds a SuggestMessageRequest for API path "123", and queues it with a handler that parses the
 * response as a plain String for the callback.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.SuggestMessageParams;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class SuggestMessageTask implements Runnable {
    final SuggestMessageParams params;
    final ResultListener callback;

    SuggestMessageTask(SuggestMessageParams params, ResultListener callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Fetched inside run so the token matches send time; the same value is both signed and
        // sent as tp.
        String userToken = MyApplication.getInstance().getServerTime();

        BaseRequest request = new SuggestMessageRequest(this, "123", userToken);
        JsonResponseHandler<String> handler =
                new JsonResponseHandler<>(
                        request.getSignKey(),
                        JsonClassParser.of(String.class),
                        callback
                );
        ApiRequests.requestQueue.execute(request, handler);
    }
}
