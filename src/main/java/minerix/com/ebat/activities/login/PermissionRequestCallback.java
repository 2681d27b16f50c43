package minerix.com.ebat.activities.login;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * Both outcomes are only logged, so a denied permission does not stop login.
 */
class PermissionRequestCallback implements com.blankj.utilcode.util.o.a_2 {
    final LoginActivity activity;

    PermissionRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        LogUtils.debug("请求权限成功");

    }

    @Override
    public void a(String[] permissionsDeniedForever) {
        LogUtils.debug("请求权限失败");
    }
}
