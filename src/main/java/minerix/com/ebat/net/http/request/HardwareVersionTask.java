/*
 * Runnable behind getHardwareVersion. On run it reads the server time and builds a
 * HardwareVersionRequest with word "100". It queues the request with a JSON handler, keyed by the
 * request's sign key, that parses the reply into HardWareVersionInfo for the listener.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class HardwareVersionTask implements Runnable {
    final String sn;
    final String pdid;
    final String hardwareVersion;
    final String softwareVersion;
    final ResultListener callback;

    HardwareVersionTask(String sn, String pdid, String hardwareVersion, String softwareVersion, ResultListener callback) {
        this.sn = sn;
        this.pdid = pdid;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The server time is read at run time and shared by the request's signer and its tp
        // parameter.
        String serverTime = MyApplication.getInstance().getServerTime();
        HardwareVersionRequest request = new HardwareVersionRequest(this, "100", serverTime);
        JsonResponseHandler<HardWareVersionInfo> handler = new JsonResponseHandler<>(request.getSignKey(), JsonClassParser.of(HardWareVersionInfo.class), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
