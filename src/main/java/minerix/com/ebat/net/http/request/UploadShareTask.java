/*
 * Wraps UpLoadShareParams and a listener. run() reads the server time, creates a
 * DevDataUploadRequest with sign key "126", and executes it. A JSON handler maps the reply onto
 * ShareDataResponeBean, and DevDataUploadRequest reads the serial and reading values from params
 * through the task field.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.ShareDataResponeBean;
import minerix.com.ebat.bean.UpLoadShareParams;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class UploadShareTask implements Runnable {

    final UpLoadShareParams params;

    final ResultListener listener;

    UploadShareTask(UpLoadShareParams params, ResultListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new DevDataUploadRequest(this, "126", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new JsonResponseHandler<>(request.getSignKey(),
                        JsonClassParser.of(ShareDataResponeBean.class), listener));
    }
}
