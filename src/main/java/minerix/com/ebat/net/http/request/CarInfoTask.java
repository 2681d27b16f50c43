/*
 * Holds the ProfileRequest whose getters supply the profile fields, builds a CarInfoRequest with
 * sign key "38" and the current server time, and runs it. The RawResponseHandler parses the reply
 * as a String and, unlike the JSON handlers used by the other tasks, receives no sign key.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.activities.user_info.ProfileRequest;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.RawResponseHandler;
import minerix.com.ebat.net.ResultListener;

final class CarInfoTask implements Runnable {
    final ProfileRequest activity;

    final ResultListener listener;

    CarInfoTask(ProfileRequest activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new CarInfoRequest(this, "38", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new RawResponseHandler<>(JsonClassParser.of(String.class), listener));
    }
}
