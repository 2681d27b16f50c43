/*
 * Callback that receives a screen state as an int; ScreenStateMonitor implements it.
 */
package minerix.com.ebat.utils;

/**
 * Description :  监听屏幕锁屏/解锁状态的接口
 */
public interface ScreenStateListener {
    void onScreenStateChanged(int state);
}
