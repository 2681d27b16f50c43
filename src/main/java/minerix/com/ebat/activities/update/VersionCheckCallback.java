/*
 * Result listener for the server query for the hardware's latest version, made for one current
 * version. On success it saves the server info in the helper and lets the helper decide whether an
 * update is needed. On failure it reports a failed check status, then a failed check result with
 * the server's error text.
 */
package minerix.com.ebat.activities.update;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class VersionCheckCallback extends ResultListener<HardWareVersionInfo> {
    final float version;
    final BleHardWareUpdateHelpChange helper;
    VersionCheckCallback(BleHardWareUpdateHelpChange helper0, float version0) {
        super();
        helper = helper0;
        version = version0;
    }

    @Override
    public void onError(ResponseHandler response) {
        // This uses BleHardWareUpdateHelpChange.TAG, so these log lines appear alongside the
        // helper's own logs.
        LogUtils.debug(BleHardWareUpdateHelpChange.TAG, "查询设备更新版本失败-------------》" + response.getErrorText());
        helper.notifyStatus(BleHardWareUpdateHelpChange.UpdateStatus.CHECK_VERSION_FAILD);
        // The current version is sent as a string, so 1.5f becomes "1.5". No new version is known,
        // hence the null.
        helper. notifyCheckResult(false,
                false,
                "" + version,
                null,
                response.getErrorText());
    }
    @Override
    public void onSuccess(ResponseHandler<HardWareVersionInfo> result) {
        // hardwareInfo is stored before handleVersionInfo runs, so later steps can read the server
        // data from the helper.
        helper.hardwareInfo = result.getData();
        //检查是否需要更新
        LogUtils.debug(BleHardWareUpdateHelpChange.TAG, "查询设备更新版本成功-------------》" + result.getData().toString());
        helper.handleVersionInfo("" + version, helper.hardwareInfo);
    }
}
