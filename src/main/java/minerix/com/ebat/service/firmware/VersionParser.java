/*
 * Converts server version strings to floats, and floats back to two-decimal text.
 */
package minerix.com.ebat.service.firmware;

import java.text.DecimalFormat;

public class VersionParser {

    //解析服务器返回的版本号字符串
    public static float parseVersion(String version){

        version=version.toUpperCase();
        // Case is folded first, so v and V both count, and only the text after the last V is
        // parsed: v1.05 gives 1.05, while text that is not a number gives 0.0.
        if(version.contains("V")){
            version=version.substring(version.lastIndexOf("V")+1,version.length());
        }
        try {
            return Float.parseFloat(version);
        }catch (Exception e){
            e.printStackTrace();
            return 0.0f;
        }
    }

    ///转换成版本号字符串
    public static String formatVersion(float version){
        // The result always has two decimals: 1.5 gives 1.50.
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(version);
    }

}
