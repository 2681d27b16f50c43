/*
 * Wraps QuerySuggestMessageDetailParams for a UadUploadRequest with sign key "125" and the current
 * server time. The request reads the uad_uaiid value from these params for both signing and
 * parameters. A JSON handler parses the reply as an array of SuggestMessageDetail.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.QuerySuggestMessageDetailParams;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class SuggestMessageDetailTask implements Runnable {

    final QuerySuggestMessageDetailParams params;

    final ResultListener listener;

    SuggestMessageDetailTask(QuerySuggestMessageDetailParams params, ResultListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {

        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new UadUploadRequest(this, "125", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new JsonResponseHandler<>(request.getSignKey(),
                        JsonClassParser.of(SuggestMessageDetail[].class), listener));
    }
}
