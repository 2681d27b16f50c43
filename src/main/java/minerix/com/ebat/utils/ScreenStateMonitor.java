/*
 * Registers a ScreenReceiver for screen-on and screen-off broadcasts as soon as it is constructed.
 * On any state other than 1 it asks ObdDataManager to upload its cached data. unregister removes
 * the receiver from the same context.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import minerix.com.ebat.service.ObdDataManager;

/**
 * Description :  屏幕锁屏/解锁状态监听类
 * 锁屏 解锁
 */
public class ScreenStateMonitor implements ScreenStateListener {
    private Context context;
    private ScreenReceiver screenReceiver;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        register();
    }

    //注册屏幕状态监听广播
    private void register() {
        // Keeps the receiver from being registered twice.
        if (null == screenReceiver) {
            screenReceiver = new ScreenReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            //屏幕亮起
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            //屏幕锁定
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenReceiver, intentFilter);
        }
    }

    //注销广播
    public void unregister() {
        if (null != screenReceiver) {
            context.unregisterReceiver(screenReceiver);
            // Clearing the field makes a second call to unregister do nothing.
            screenReceiver = null;
        }
    }

    @Override
    public void onScreenStateChanged(int state) {
        //屏幕亮起上传数据
        if (state != 1) {
            ObdDataManager.getInstance().uploadCachedData("screen light");
        }
    }
}
