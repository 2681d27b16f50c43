package minerix.com.ebat.activities.update;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.appupdate.AppUpdateManager;

/**
 * Only errors are surfaced, through ToastUtils.showShort; a no-update result shows nothing.
 */
class ProgressCallback implements AppUpdateManager.UpdateCallback {
    final UpdateMenuActivity activity;
    ProgressCallback(UpdateMenuActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);

    }
}
