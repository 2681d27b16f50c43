/*
 * Keeps the HardwareService reached through a bound service's LocalBinder and reports connect and
 * disconnect to an optional callback.
 */
package minerix.com.ebat.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class HardwareServiceConnection implements ServiceConnection {
    private HardwareService service;
    private ConnectionCallback callback;

    public HardwareServiceConnection(ConnectionCallback callback) {
        this.callback = callback;
    }

    public HardwareService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type leaves the service unset and the callback uncalled.
        if (binder instanceof HardwareService.LocalBinder) {
            service = ((HardwareService.LocalBinder) binder).getService();
            if (callback != null) {
                callback.onConnectionChanged(true);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared before the callback runs, so getService already returns null inside
        // onConnectionChanged(false).
        service = null;
        if (callback != null) {
            callback.onConnectionChanged(false);
        }
    }

    public interface ConnectionCallback {
        void onConnectionChanged(boolean connected);
    }
}
