/*
 * Result callback for a PermissionUtils request made from LoginActivity. Both outcomes only write
 * a debug log, so neither one changes app state from here.
 */
package minerix.com.ebat.activities.login;

import minerix.com.commonmodule.utils.LogUtils;

class PermissionRequestCallback implements com.blankj.utilcode.util.PermissionUtils.FullCallback {
    final LoginActivity activity;

    PermissionRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(java.util.List<String> permissionsGranted) {
        LogUtils.debug("请求权限成功");

    }

    @Override
    public void onDenied(java.util.List<String> permissionsDeniedForever, java.util.List<String> permissionsDenied) {
        LogUtils.debug("请求权限失败");
    }
}
