/*
 * Runnable that looks up a control device name. On run it reads the server time, builds a
 * BindTypeRequest with word "70", and queues it with a ControlDevNameRequest handler.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.ControlDevName;
import minerix.com.ebat.net.ControlDevNameRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.ResultListener;

final class ControlDevNameTask implements Runnable {
    final String bindType;
    final String bindContent;
    final ResultListener callback;

    ControlDevNameTask(String bindType, String bindContent, ResultListener callback) {
        this.bindType = bindType;
        this.bindContent = bindContent;
        this.callback = callback;
    }

    @Override
    public void run() {
        String serverTime = MyApplication.getInstance().getServerTime();
        BindTypeRequest reqeust = new BindTypeRequest(this, "70", serverTime);
        // ControlDevNameRequest acts as the response side here, built from the request's sign key,
        // a ControlDevName parser and the caller's listener.
        ControlDevNameRequest requestCallback = new ControlDevNameRequest(reqeust.getSignKey(), JsonClassParser.of(ControlDevName.class), this.callback);
        ApiRequests.requestQueue.execute(reqeust, requestCallback);
    }
}
