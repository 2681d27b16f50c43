package minerix.com.ebat.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;

abstract class UpdateChecker {
    private float latestVersion;

    void checkUpdate(){
        AppBaseInfo bean= AppBaseInfoDataSource.getINSTANCE().getLocalAppBaseInfo();
        latestVersion = Float.parseFloat(bean.getAppversion_android().substring(1));
        String currentVersionName = AppUtils.getAppVersionName();
        float currentVersion = Float.parseFloat(currentVersionName);

        if (compareVersion(latestVersion, currentVersion) == 1) {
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
     * 比较版本大小，存在小数点的float数
     */
    private static int compareVersion(float version1, float version2) {

        // 若相等
        if (version1 == version2) {
            return 0;
        } else if (version1 > version2) {//v1版本高时
            return 1;
        } else if (version1 < version2)//v1版本低时
        {
            return -1;
        } else {
            return 0;
        }

    }

    protected abstract void onUpdateFound(String downloadUrl);

    protected abstract void onLatestVersion();

    public abstract void onError(String msg);
}
