/*
 * Reports whether the application says its hardware is connected, and returns false when no
 * application instance exists.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.ebat.application.MyApplication;

public class NetworkChecker {

    //在每步升级后判断连接状态
    public static boolean isAvailable()
    {
        MyApplication application=MyApplication.getInstance();
        if(application==null){
            return false;
        }else{
            return application.isHardwareConnected();
        }
    }
}
