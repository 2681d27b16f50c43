/*
 * Runnable behind uploadPicture. On run it builds a PicUploadRequest with word "90" and the server
 * time, then adds the base64 image and a fixed address value as extra parameters. It queues the
 * request with a JSON handler, keyed by the sign key, that parses the reply as a String.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class PicUploadTask implements Runnable {
    final String token;
    final String picBase64;
    final ResultListener callback;

    PicUploadTask(String token, String picBase64, ResultListener callback) {
        this.token = token;
        this.picBase64 = picBase64;
        this.callback = callback;
    }

    @Override
    public void run() {
        String serverTime = MyApplication.getInstance().getServerTime();
        PicUploadRequest request = new PicUploadRequest(this, "90", serverTime);
        request.addParam("picbase64", picBase64);
        // The address parameter is the same fixed string on every upload; nothing from the caller
        // changes it.
        request.addParam("address", "%7B%22longitude%22%3A%22114.22222%22%2C%22latitude%22%3A%22114.222%22%2C%22address%22%3A%22%E6%B5%8B%E8%AF%95%E5%9C%B0%E5%9D%80%22%7D");
        ApiRequests.requestQueue.execute(request, new JsonResponseHandler<>(request.getSignKey(), JsonClassParser.of(String.class), callback));
    }
}
