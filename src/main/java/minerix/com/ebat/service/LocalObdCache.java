/*
 * Keeps OBD25 results in preferences under keys ending with the current user's ID from
 * LoginDataSource, so each login reads and writes its own set of entries. save always records the
 * TKB MCU serial from FirmwareUpgradeManager, and stores the score and the data only when they are
 * non-null. The getters read the same keys and fall back to null, "--" or -1. clear overwrites the
 * three save keys with empty strings instead of removing them. The examine score and time use
 * their own keys: saveExamine writes them and clear leaves them alone.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.appupdate.prefs.PrefsHelper;

/*
 * OBD25 本地数据缓存，按用户ID分别保存
 */
public class LocalObdCache {
    static public void save(String score, byte[] data) {
        PrefsHelper.putValue("OBD25LocalSN_" + LoginDataSource.getINSTANCE().getUserId(),
                FirmwareUpgradeManager.getInstance().getTkbMcuSn());
        if (score != null) {
            PrefsHelper.putValue("OBD25LocalScore_" + LoginDataSource.getINSTANCE().getUserId()
                    , score);
        }

        if (data != null) {
            // The bytes are stored as the text that ObdDataBean.getDataStr builds with its flag
            // set to true, and getLocalData returns that text.
            String desc = ObdDataBean.getInstance().getDataStr(data, true);
            PrefsHelper.putValue("OBD25LocalData_" + LoginDataSource.getINSTANCE().getUserId(),
                    desc);
        }
    }

    public static String getLocalData() {
        return PrefsHelper.getString("OBD25LocalData_" + LoginDataSource.getINSTANCE().getUserId()
                , null);
    }

    public static String getLocalSn() {
        return PrefsHelper.getString("OBD25LocalSN_" + LoginDataSource.getINSTANCE().getUserId(), null);
    }

    public static String getLocalScore() {
        return PrefsHelper.getString("OBD25LocalScore_" + LoginDataSource.getINSTANCE().getUserId(),
                null);
    }

    public static String getExamineScore() {
        return PrefsHelper.getString("OBDExamineScore_" + LoginDataSource.getINSTANCE().getUserId()
                , "--");
    }

    public static long getExamineTime() {
        return PrefsHelper.getLong("OBDExamineTime_" + LoginDataSource.getINSTANCE().getUserId(),
                -1);
    }

    public static void clear() {
        PrefsHelper.putValue("OBD25LocalSN_" + LoginDataSource.getINSTANCE().getUserId(), "");
        PrefsHelper.putValue("OBD25LocalScore_" + LoginDataSource.getINSTANCE().getUserId(), "");
        PrefsHelper.putValue("OBD25LocalData_" + LoginDataSource.getINSTANCE().getUserId(), "");
    }

    static public void saveExamine(String score, long time) {
        PrefsHelper.putValue("OBDExamineScore_" + LoginDataSource.getINSTANCE().getUserId(),
                score);
        PrefsHelper.putValue("OBDExamineTime_" + LoginDataSource.getINSTANCE().getUserId(),
                time);
    }
}
