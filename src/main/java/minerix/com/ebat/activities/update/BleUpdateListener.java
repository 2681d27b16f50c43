/*
 * Relays BleHardWareUpdateHelpChange callbacks to BleUpdateActivity. Counter changes happen on the
 * calling thread, and view work is posted to the UI thread as runnables. Status changes alone go
 * through the activity's handler.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.CheckResult;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.UpdateListener;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.UpdateStatus;

class BleUpdateListener implements UpdateListener {

    final BleUpdateActivity activity;

    BleUpdateListener(BleUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float total, float progress) {
        activity.runOnUiThread(new BleProgressTask(this, total, progress));
    }

    @Override
    public void onCheckProgress(float progress, float inGroupProgress) {
    }

    final void setViewTranslationX(View view, int progress, float fraction) {
        if (view != null) {
            view.setTranslationX(progress * fraction);
        }
    }

    @Override
    public void onWriteFailed() {
        // A failed write and a reset each bump their own counter, then post a redraw of both
        // counts.
        ++activity.callbackResendCount;
        activity.refreshResendCounts();
    }

    @Override
    public void onCheckResult(CheckResult result, String msg) {
        activity.runOnUiThread(new VersionCheckTask(this, result, msg));
    }

    @Override
    public void onStatusChanged(UpdateStatus status) {
        // handler.post always queues the task, even on the main thread, whereas runOnUiThread
        // would run it at once there.
        activity.handler.post(new StatusDispatchTask(this, status));
    }

    @Override
    public void onConnectionLost() {
        activity.runOnUiThread(new FinishTask(this));
    }

    @Override
    public void onFinished(boolean isSuccessful, String msg) {
        // The counters are zeroed before the result toast is posted, so the next run starts from
        // zero.
        activity.callbackResendCount = 0;
        activity.timeoutResendCount = 0;
        activity.runOnUiThread(new UpdateResultToastTask(this, msg, isSuccessful));
    }

    @Override
    public void onReset() {
        ++activity.timeoutResendCount;
        activity.refreshResendCounts();
    }

}
