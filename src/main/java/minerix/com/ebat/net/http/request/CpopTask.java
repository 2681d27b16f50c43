/*
 * Runnable for submitCpopStatus. On run it reads the server time, builds a CpopRequest with word
 * "110", and queues it with a raw handler that hands the reply to the listener as a String, with
 * no sign key passed.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.RawResponseHandler;
import minerix.com.ebat.net.ResultListener;

/**
 * Fields hold type, auiid and tid in that order, as ApiRequests.submitCpopStatus passes them.
 */
final class CpopTask implements Runnable {
    final String cpopType;
    final String cpopAuiid;
    final String cpopTid;
    final ResultListener callback;

    CpopTask(String cpopType, String cpopAuiid, String cpopTid, ResultListener callback) {
        this.cpopType = cpopType;
        this.cpopAuiid = cpopAuiid;
        this.cpopTid = cpopTid;
        this.callback = callback;
    }

    @Override
    public void run() {
        String serverTime = MyApplication.getInstance().getServerTime();
        CpopRequest request = new CpopRequest(this, "110", serverTime);
        // Unlike LikeTask, which uses a JsonResponseHandler with the sign key, this handler gets
        // only the String parser and the listener.
        RawResponseHandler<String> handler = new RawResponseHandler<>(JsonClassParser.of(String.class), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
