/*
 * Runnable that performs one suggestion query. On run it takes the server-time string as a token,
 * builds a QuerySuggestRequest for API path "124", and queues it on the shared request queue. The
 * handler parses a QuerySuggestMessageBean and reports to the callback.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.QuerySuggestMessageBean;
import minerix.com.ebat.bean.QuerySuggestParams;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class QuerySuggestTask implements Runnable {
    final QuerySuggestParams params;
    final ResultListener callback;

    QuerySuggestTask(QuerySuggestParams params, ResultListener callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Read at run time rather than at construction, so the token reflects when the request is
        // sent.
        String userToken = MyApplication.getInstance().getServerTime();

        BaseRequest request = new QuerySuggestRequest(this, "124", userToken);
        // The handler receives this request's sign key, so the request has to be built first.
        JsonResponseHandler<QuerySuggestMessageBean> handler =
                new JsonResponseHandler<>(
                        request.getSignKey(),
                        JsonClassParser.of(QuerySuggestMessageBean.class),
                        callback
                );
        ApiRequests.requestQueue.execute(request, handler);
    }
}
