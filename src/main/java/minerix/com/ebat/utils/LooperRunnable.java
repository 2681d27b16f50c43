/*
 * Posted to the main thread, it re-enters Looper.loop() after any Throwable escapes a message,
 * printing it so message processing continues.
 */
package minerix.com.ebat.utils;

import android.os.Looper;

class LooperRunnable implements Runnable{
    final CrashHandler crashHandler;
    LooperRunnable(CrashHandler crashHandler){this.crashHandler = crashHandler;}
    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
