/*
 * Stores one AppBaseInfo as JSON in preferences under "app_base_info" and keeps it in a lazily
 * created singleton. The first successful read parses the stored string, and later reads return
 * the held object without touching preferences.
 */
package minerix.com.ebat.data.source.appbaseinfo;

import android.text.TextUtils;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.ebat.bean.json.AppBaseInfo;

public class AppBaseInfoDataSource {
    private static AppBaseInfoDataSource INSTANCE;

    private AppBaseInfoDataSource() {
    }

    public static AppBaseInfoDataSource getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new AppBaseInfoDataSource();
        }
        return INSTANCE;
    }

    private AppBaseInfo appBaseInfo;

    public AppBaseInfo getLocalAppBaseInfo() {
        if(appBaseInfo == null){
            String json = PrefsUtil.getString("app_base_info");
            if(TextUtils.isEmpty(json)){
                // Missing or empty JSON returns null and leaves appBaseInfo unset, so the next
                // call reads preferences again.
                return null;
            }
            appBaseInfo = JsonUtils.fromJson3(json,AppBaseInfo.class);
        }
        return appBaseInfo;
    }

    /**
     * Writes preferences only; an appBaseInfo already held in memory stays as it was.
     */
    public void saveAppBaseInfo(AppBaseInfo baseInfo) {
        String json = JsonUtils.toJson2(baseInfo,AppBaseInfo.class);
        PrefsUtil.commitString("app_base_info",json);
    }
}
