/*
 * Runnable behind likeItem. On run it reads the server time and builds a LikeRequest with word
 * "120". It queues the request with a JSON handler, keyed by the request's sign key, that parses
 * the reply into LikeInfo.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.LikeInfo;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

/**
 * Fields hold type, auiid and tid in that order, as ApiRequests.likeItem passes them.
 */
final class LikeTask implements Runnable {
    final String cpopType;
    final String cpopAuiid;
    final String cpopTid;
    final ResultListener callback;

    LikeTask(String cpopType, String cpopAuiid, String cpopTid, ResultListener callback) {
        this.cpopType = cpopType;
        this.cpopAuiid = cpopAuiid;
        this.cpopTid = cpopTid;
        this.callback = callback;
    }

    @Override
    public void run() {
        String serverTime = MyApplication.getInstance().getServerTime();
        LikeRequest request = new LikeRequest(this, "120", serverTime);
        // Unlike CpopTask's raw handler, this one receives the sign key and a LikeInfo parser.
        JsonResponseHandler<LikeInfo> handler = new JsonResponseHandler<>(request.getSignKey(), JsonClassParser.of(LikeInfo.class), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
