/*
 * Sends a bind request for a serial number only when LoginDataSource does not already report it as
 * known.
 */
package minerix.com.ebat.bind;

import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.http.request.ApiRequests;

/**
 * 单纯进行设备的绑定
 */

public class DeviceBinder {
    static final String TAG = "b";
    public static void bindDevice(String sn){
        //判断sn是否已经有了
        if (!LoginDataSource.hasSN(sn)){
            // The serial number is also passed to the callback as its log tag.
            ApiRequests.getControlDevName("10",sn,new DeviceBindCallback(sn));
        }

    }

}
