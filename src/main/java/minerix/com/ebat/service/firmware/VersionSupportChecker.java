/*
 * Treats a version as supporting silent upgrade when subtracting 3.08 leaves no negative result,
 * so 3.08 itself passes.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;

public class VersionSupportChecker {

    public static boolean isVersionSupported(float version){
        float netVersion=version-3.08f;
        if (netVersion<0.0f){
            LogUtils.debug("静默升级流程----------->不支持静默更新");
            return false;
        }
        return true;
    }
}
