/*
 * Compares a local and a server version number and calls one of two hooks.
 */
package minerix.com.ebat.service.firmware;

/**
* 版本检测
 */
public abstract class VersionChecker {

    public void checkVersion(float localver, float webver) {

        // Only exact equality means no update; any difference, including a server number below the
        // local one, reports a new version.
        if (localver == webver) {
            onNoUpdate("当前已是最新版本无需更新");
        } else {
            onNewVersion("发现新版本");
        }
    }

    /**
     * 发现新版本（本地版本号和服务器不同就提示更新）
     **/
    protected abstract void onNewVersion(String desc);

    /**
     * 不需要升级
     */
    protected abstract void onNoUpdate(String status);
}
