/*
 * Asks the server for the latest firmware versions of one product, given the app, obd and tkb
 * version strings, and reports the answer to a subclass. The reply comes through a
 * VersionResponseCallback. That callback stores the data in versionInfo before calling
 * onVersionReceived, so getVersionInfo returns null until a reply succeeds.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.net.http.request.ApiRequests;

/**
 * 查询服务器固件版本
 */
public abstract class VersionQuery {

    HardWareVersionInfo versionInfo;

    private String productId;

    public VersionQuery(String productId){
        this.productId=productId;
    }

    //外部调用，执行查询操作
    public void queryLatestVersion(String appVersion,String obdVersion,String tkbVersion) {

        LogUtils.debug("静默升级流程-------获取服务器最新版本---->");

        ApiRequests.getHardwareVersion(appVersion, productId, obdVersion, tkbVersion,
                new VersionResponseCallback(this));
    }

    public HardWareVersionInfo getVersionInfo() {
        return versionInfo;
    }

    //版本查询失败的返回
    protected abstract void onQueryFailed(String reason);

    //查询到版本后的返回
    protected abstract void onVersionReceived(HardWareVersionInfo data);


}
