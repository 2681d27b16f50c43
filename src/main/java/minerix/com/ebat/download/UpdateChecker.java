package minerix.com.ebat.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;

abstract class UpdateChecker {
    void checkUpdate(){
        AppBaseInfo bean= AppBaseInfoDataSource.getINSTANCE().getLocalAppBaseInfo();
        String latestVersionName = bean.getAppversion_android().substring(1);
        String currentVersionName = AppUtils.getAppVersionName();

        if (compareVersion(latestVersionName, currentVersionName) == 1) {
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

    /**
     * 按点分隔的各段数字逐段比较版本大小
     */
    private static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int p1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int p2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (p1 != p2) {
                return p1 > p2 ? 1 : -1;
            }
        }
        return 0;
    }

    protected abstract void onUpdateFound(String downloadUrl);

    protected abstract void onLatestVersion();

    public abstract void onError(String msg);
}
