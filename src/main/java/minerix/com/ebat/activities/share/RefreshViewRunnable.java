/*
 * Runs shortly after a successful upload and passes the share screen's main content and the
 * activity to ViewUpdater.update.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.common.util.ViewUpdater;

class RefreshViewRunnable implements Runnable {

    final UploadCallback callback;

    RefreshViewRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ViewUpdater.update(callback.activity.mainContent, callback.activity);
    }
}
