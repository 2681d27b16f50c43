/*
 * Compares the locally stored Android version with the installed one and reports exactly one of
 * three outcomes to subclasses: an update found with its URL, already the latest version, or an
 * error.
 */
package minerix.com.ebat.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import minerix.com.ebat.appupdate.AppUpdateManager;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;

abstract class UpdateChecker {
    void checkUpdate(){
        AppBaseInfo bean= AppBaseInfoDataSource.getINSTANCE().getLocalAppBaseInfo();
        // Drops the first character of the stored version and then reuses
        // AppUpdateManager.compareVersion, where only a result of 1 counts as newer.
        String latestVersionName = bean.getAppversion_android().substring(1);
        String currentVersionName = AppUtils.getAppVersionName();

        if (AppUpdateManager.compareVersion(latestVersionName, currentVersionName) == 1) {
            // An update with an empty URL is reported as an error rather than as found.
            if (TextUtils.isEmpty(bean.getAppurl())) {
                onError("app\u4e0b\u8f7d\u94fe\u63a5\u65e0\u6548");
            } else {
                onUpdateFound(bean.getAppurl());
            }
        } else {
            /*不自动更新，提示用户已是最新版本*/
            onLatestVersion();
        }
    }

    protected abstract void onUpdateFound(String downloadUrl);

    protected abstract void onLatestVersion();

    public abstract void onError(String msg);
}
