/*
 * Builds a version tag that starts with an environment prefix and ends with the app's version name
 * and code.
 */
package minerix.com.ebat.utils;

import minerix.com.commonmodule.c.ApiConfig;

public class AppVersionUtils {
    public static String getVersionTag(){
        StringBuilder sb = new StringBuilder();
        // The prefix is Z.V when the environment switch reports the formal URL, and T.V otherwise.
        if(ApiConfig.getInstance().getEnvSwitch().isFormalUrl()){
            sb.append("Z.V");
        }else {
            sb.append("T.V");
        }
        // For example, version name 1.2 with code 5 on the formal URL gives Z.V1.2.5.
        sb.append(com.blankj.utilcode.util.AppUtils.getAppVersionName()).append(".").append(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        return sb.toString();
    }
}
