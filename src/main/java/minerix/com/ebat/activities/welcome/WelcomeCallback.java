package minerix.com.ebat.activities.welcome;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResponseListener;

/**
 * Server time request.
 *
 * A failed response retries until the attempt counter runs out; a received
 * time stores the clock offset. Either way the base app info fetch follows.
 */
class WelcomeCallback implements ResponseListener {
    final WelcomeActivity activity;

    WelcomeCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Each failure uses one attempt. The last failure skips the time sync and still loads base
     * info.
     */
    @Override
    public void onResponse(ResponseHandler responseHandler) {
        --this.activity.pendingRequests;
        if (this.activity.pendingRequests == 0) {
            this.activity.loadBaseInfo();
        } else {
            this.activity.requestData();
        }
    }

    /**
     * The message must be a number of milliseconds, or parseLong throws. For example, server
     * 1,000,500 minus local 1,000,000 stores 500, meaning the server is ahead.
     */
    @Override
    public void onMessage(String message) {
        long ts = Long.parseLong(message);
        long diff = ts - System.currentTimeMillis();
        MyApplication.getInstance().saveTimeDifference(diff);
        this.activity.loadBaseInfo();
    }
}
