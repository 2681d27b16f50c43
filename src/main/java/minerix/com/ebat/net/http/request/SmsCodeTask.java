/*
 * Reads the server time, builds an SmsCodeRequest for the given mobile number with sign key "60",
 * and executes it. A JSON handler parses the result as a String and reports it to the listener.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class SmsCodeTask implements Runnable {
    final String mobile;

    final ResultListener listener;

    SmsCodeTask(String mobile, ResultListener listener) {
        this.mobile = mobile;
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new SmsCodeRequest(this, "60", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new JsonResponseHandler<>(request.getSignKey(), JsonClassParser.of(String.class), listener));
    }
}
