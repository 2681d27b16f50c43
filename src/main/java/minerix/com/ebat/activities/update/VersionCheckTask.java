/*
 * Applies a version-check result to BleUpdateActivity: it stores the result, shows the latest
 * version, and offers, starts or skips an update. Two flags, true by default, then pick VISIBLE or
 * INVISIBLE for the update button and the other views; a null or invalid result leaves both
 * visible.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

class VersionCheckTask implements Runnable {
    final BleUpdateListener owner;
    final BleHardWareUpdateHelpChange.CheckResult versionInfo;
    final String message;
    @Override
    public void run() {
        // Stored before any branch, even when null, so the activity holds the latest result
        // whatever follows.
        owner.activity.updateCallback = versionInfo;
        boolean resetButton = true;
        boolean resetViews = true;
        if (versionInfo != null) {
            if (versionInfo.isValid()) {
                if (owner.activity.newVersionText != null) {
                    owner.activity.newVersionText.setText("最新版本：" + versionInfo.getLatestVersion());
                }
                if (versionInfo.isNeedUpdate()) {
                    // Only act on the update while the activity is started
                    if (owner.activity.isActivityStarted) {
                        // An update is needed while started, so the button is hidden but the views
                        // stay shown; auto mode starts at once, otherwise a confirm dialog asks.
                        resetButton = false;
                        if (!owner.activity.autoUpdateRequested) {
                            owner.activity.showCancelDialog(owner.activity);
                        } else {
                            owner.activity.startUpdate();
                        }
                    }
                } else {
                    // Already up to date: after the optional toast, both the button and the views
                    // are hidden.
                    if (null != message) {
                        ToastUtils.showShort(message);
                    }
                    resetViews = false;
                    resetButton = false;
                }
            } else if (null != message) {
                ToastUtils.showShort(message);
            }
        }

        if (resetButton) {
            owner.activity.updateButton.setVisibility(View.VISIBLE);
        } else {
            owner.activity.updateButton.setVisibility(View.INVISIBLE);
        }

        if (resetViews) {
            owner.activity.setViewsVisibility(View.VISIBLE);
        } else {
            owner.activity.setViewsVisibility(View.INVISIBLE);
        }
    }

    VersionCheckTask(BleUpdateListener owner, BleHardWareUpdateHelpChange.CheckResult versionInfo, String message) {
        this.owner = owner;
        this.versionInfo = versionInfo;
        this.message = message;
    }
}
