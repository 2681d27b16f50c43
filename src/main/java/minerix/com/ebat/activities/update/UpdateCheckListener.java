/*
 * Version checker bound to one SilentUpdateTask: a new version starts the upgrade and no update
 * ends the check with an error.
 */
package minerix.com.ebat.activities.update;

import minerix.com.ebat.service.firmware.VersionChecker;

class UpdateCheckListener  extends VersionChecker {

    final SilentUpdateTask owner;
    UpdateCheckListener(SilentUpdateTask soleOwner0) {
        super();
        owner = soleOwner0;
    }

    @Override
    protected void onNewVersion(String version) {
        owner.onCheckSuccess();
    }

    @Override
    protected void onNoUpdate(String version) {
        // The state is reset before the "check update failed" error is reported, so the error
        // handler sees a clean task.
        owner.resetState();
        owner.onError("检查更新失败");
    }
}
