/*
 * Keeps firmware bookkeeping in PrefsUtil's store and checks downloaded files. Version numbers are
 * stored as floats under fixed keys and read back as 0.0 when absent. File-flow strings are stored
 * next to them, and the update folder lies under the app cache directory.
 */
package minerix.com.ebat.service.firmware;

import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.commonmodule.utils.Md5Util;
import minerix.com.ebat.application.MyApplication;

/**
 * 升级文件的管理
 */
public class FirmwareStore {

    public static void setObdVersion(float version){

        PrefsUtil.getStore().put("AppObdSoftwareVersion",version);
    }

    public static float getObdVersion(){
        return PrefsUtil.getStore().getFloat("AppObdSoftwareVersion",0.0f);
    }

    public static String getTkbFileFlow(){
        return PrefsUtil.getStore().getString("AppTkbMcuSoftwareFileflow");
    }

    public static float getTkbVersion(){
        return PrefsUtil.getStore().getFloat("AppTkbMcuSoftwareVersion",0.0f);
    }

    //升级文件缓存目录
    public static String getUpdateDir(){
        // The path ends with a slash, so callers can append a file name directly.
        return MyApplication.getInstance().getCacheDir() +   "/woFuUpdateFile/";
    }

    //校验文件MD5
    public static boolean verifyMd5(File file,String md5){

        // The digest is computed over the file's hex text, lowercased, not over its raw bytes; an
        // empty file gives empty text and fails.
        byte[] fileData=FileIOUtils.readFile2BytesByStream(file);
        String str=ConvertUtils.bytes2HexString(fileData);
        if (TextUtils.isEmpty(str))
            return false;
        String result = Md5Util.md5Hex(str.toLowerCase());
        if (TextUtils.isEmpty(result))
            return false;

        // The comparison is case-sensitive, so the expected value must match Md5Util's output
        // character for character.
        if(TextUtils.equals(result,md5)){
            LogUtils.debug("升级文件-------------》MD5校验成功");
            return true;

        }
        return false;
    }

    public static void setTkbVersion(float version){

        PrefsUtil.getStore().put("AppTkbMcuSoftwareVersion",version);
    }

    public static void setTkbFileFlow(String fileflow){
        PrefsUtil.getStore().put("AppTkbMcuSoftwareFileflow",fileflow);
    }

    public static void setObdFileFlow(String fileflow){
        PrefsUtil.getStore().put("AppObdSoftwareFileflow",fileflow);
    }

    public static String getObdFileFlow(){
        return PrefsUtil.getStore().getString("AppObdSoftwareFileflow");
    }

}
