/*
 * Reacts to the version comparison for a FirmwareUpdater. A new version proceeds to
 * onVersionChecked only while the hardware is connected; otherwise the upgrade is aborted. No
 * update aborts the upgrade and then calls the updater's onNoUpdate.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 版本校验的回调处理
 */
class VersionCheckCallback extends VersionChecker {

    final FirmwareUpdater owner;

    VersionCheckCallback(FirmwareUpdater owner) {
        this.owner=owner;
    }

    @Override
    protected void onNewVersion(String desc) {

        LogUtils.debug("静默升级流程----------->有新的版本");

        if(!NetworkChecker.isAvailable()){

            owner.abortUpgrade();
            return;
        }

        owner.onVersionChecked();

    }

    @Override
    protected void onNoUpdate(String status) {

        owner.abortUpgrade();
        owner.onNoUpdate();
    }
}
