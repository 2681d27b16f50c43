/*
 * Routes the server's version reply to a FirmwareUpdater. A failed query is logged and aborts the
 * upgrade. A received version goes to onVersionInfo only while the hardware is still connected;
 * otherwise the upgrade is aborted.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;

/**
 * 版本查询的回调处理
 */

class VersionQueryCallback extends VersionQuery {

    final FirmwareUpdater owner;

    VersionQueryCallback(FirmwareUpdater owner,String productId) {
        super(productId);
        this.owner=owner;
    }

    @Override
    protected void onQueryFailed(String reason) {

        LogUtils.debug("静默升级流程-------获取服务器最新版本失败---->"+reason);

        owner.abortUpgrade();
    }

    @Override
    protected void onVersionReceived(HardWareVersionInfo data) {

        if(!NetworkChecker.isAvailable()){

            owner.abortUpgrade();
            return;
        }

        owner.onVersionInfo(data);
    }
}
