package minerix.com.ebat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the screen broadcasts on to a ScreenStateListener: 1 when the screen comes on, 0 when it
 * goes off.
 */
class ScreenReceiver extends BroadcastReceiver {
    private final ScreenStateListener listener;

    ScreenReceiver(ScreenStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            listener.onScreenStateChanged(1);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenStateChanged(0);
        }
    }
}
