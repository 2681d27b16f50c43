/*
 * Reads the server time once per run, builds an AccountBindListRequest with sign key "47", and
 * queues it on ApiRequests.requestQueue. The handler takes the request's sign key and parses the
 * reply into an ArrayList of AccountBindInfo through AccountBindListType.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.TypeTokenParser;

final class AccountBindListTask implements Runnable {
    final ResultListener listener;

    AccountBindListTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new AccountBindListRequest(this, "47", sessionKey);
        ApiRequests.requestQueue.execute(request, new JsonResponseHandler<>(request.getSignKey(), TypeTokenParser.of(new AccountBindListType(this)), listener));
    }
}
