/*
 * Turns a dotted version string into two bytes, one per part, through
 * NumberFormatUtils.parseHexByte: 1.05 is split into 1 and 05. Any parts after the second are
 * ignored.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.ebat.utils.NumberFormatUtils;

public class VersionBytesEncoder {

    //把版本号转成字节 主版本、子版本
    public static byte[] encodeVersion(String version){

        String[] versions=version.split("\\.");

        byte[] versionBytes=new byte[]{
        NumberFormatUtils.parseHexByte(versions[0]),NumberFormatUtils.parseHexByte(versions[1])};

        return  versionBytes;
    }
}
