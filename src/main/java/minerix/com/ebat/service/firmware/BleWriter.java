/*
 * Sends a raw byte array to the device by handing it to the application object together with two
 * fixed UUID strings.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.ebat.application.MyApplication;

public class BleWriter {

    //写数据到底层
    public static void writeBytes(byte[] bytes)
    {
        MyApplication.getInstance().writeData("0000ffe1-0000-1000-8000-00805f9b34fb",
                "0000ffe3-0000-1000-8000-00805f9b34fb",bytes);
    }
}
