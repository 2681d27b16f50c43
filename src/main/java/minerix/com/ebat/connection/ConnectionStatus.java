/*
 * Reads connection flags for three peripherals from the second byte of a status array, one bit per
 * method: 0x04, 0x02 and 0x01. Each method returns 1 when its bit is set and 0 otherwise. Null
 * input and arrays shorter than two bytes also give 0, and only null input is logged.
 */
package minerix.com.ebat.connection;

import minerix.com.commonmodule.utils.LogUtils;

public class ConnectionStatus {
    private static final String TAG = "a";

    /*OBD状态判断*/
    public static int isObdConnected(byte[] data){
        if(data==null){
            logDebug("isOBDConnected method >>>>>>>>>>>>>>data1007 data is null<<<<<<<<<<<<<");
            return 0;
        }
        // data[1] is read next, so a one-byte array counts as disconnected instead of throwing.
        if(data.length <2){
            return 0;
        }
        // Example: data[1] = 0x05 has bits 0x04 and 0x01 set, so this method and isPm25Connected
        // return 1 while isTpmsConnected returns 0.
        if((data[1] & 0x04) == 0){
            return 0;//断开
        }
        return 1;//连接
    }




    /*TPMS状态判断*/
    public static int isTpmsConnected(byte[] data){
        if(data==null){
            logDebug("isTpmsConnected method >>>>>>>>>>>>>>data1007 data is null<<<<<<<<<<<<<");
            return 0;
        }
        if(data.length <2){
            return 0;
        }
        if((data[1] & 0x02) == 0){
            return 0;//断开
        }
        return 1;//连接
    }

    /*PM25状态判断*/
    public static int isPm25Connected(byte[] data){
        if(data==null){
            logDebug("isPm25Connected method >>>>>>>>>>>>>>data1007 data is null<<<<<<<<<<<<<");
            return 0;
        }
        if(data.length <2){
            return 0;
        }
        if((data[1] & 0x01) == 0){
            return 0;//断开
        }
        return 1;//连接
    }

    private static void logDebug(String msg){
        LogUtils.debug(TAG, "" + msg);
    }

}
