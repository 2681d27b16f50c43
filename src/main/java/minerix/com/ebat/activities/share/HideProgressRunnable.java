/*
 * Posted as the 10-second upload timer; when it fires, the share screen's progress dialog is
 * hidden.
 */
package minerix.com.ebat.activities.share;

class HideProgressRunnable implements Runnable {

    final ShareActivity activity;

    HideProgressRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
