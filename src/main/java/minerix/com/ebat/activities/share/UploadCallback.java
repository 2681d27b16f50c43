/*
 * Receives the share upload result. An error hides the dialog and shows the response's error
 * toast. Success acts only while the activity is alive: it hides the dialog, fills the result
 * views and, 200 ms later, runs the view refresh.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.bean.ShareDataResponeBean;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class UploadCallback extends ResultListener<ShareDataResponeBean> {

    final ShareActivity activity;

    UploadCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResponseHandler response) {
        this.activity.hideProgress();
        response.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<ShareDataResponeBean> response) {
        if (this.activity.activityAlive) {
            this.activity.hideProgress();
            this.activity.showShareResult(response.getData());
            this.activity.handler.postDelayed(new RefreshViewRunnable(this), 200);
        }
    }
}
