/*
 * Reads the server time, builds an AppInfoRequest with sign key "15", and executes it on the
 * shared request queue. A JSON handler maps the reply onto AppBaseInfo and reports the result to
 * the listener.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class AppInfoTask implements Runnable {

    final ResultListener listener;

    AppInfoTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new AppInfoRequest(this, "15", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new JsonResponseHandler<>(request.getSignKey(),
                        JsonClassParser.of(AppBaseInfo.class), listener));
    }
}
