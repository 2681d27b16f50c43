/*
 * Process-wide singleton that turns the system's Bluetooth adapter state broadcasts into
 * onStateChanged calls on registered listeners. addListener stores the application context on
 * first use, adds the state-change action to the filter, and re-registers the receiver. It keeps
 * each listener only through a WeakReference grouped by action. When a broadcast arrives,
 * StateReceiver reads the new and previous state, and dispatchEvent walks the set, calling live
 * listeners and pruning cleared or unusable references.
 */
package minerix.com.ebat.service.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class BluetoothStateMonitor {

    private final static BluetoothStateMonitor INSTANCE = new BluetoothStateMonitor();

    private Context context;

    private StateReceiver stateReceiver = new StateReceiver();
    private IntentFilter stateFilter = new IntentFilter();

    /**
     * Keyed by broadcast action, and only ACTION_STATE_CHANGED is ever put here. Weak references
     * let a listener be collected without unregistering; dispatchEvent prunes the cleared entries
     * later.
     */
    private HashMap<String, HashSet<WeakReference<? extends WeakListener>>> listeners = new HashMap<>();

    /**
     * The flag is static while the receiver and context belong to the instance; with a single
     * instance it tracks that one receiver.
     */
    private static boolean registered = false;

    private BluetoothStateMonitor() {
        super();
    }

    public static boolean isRegistered() {
        return registered;
    }

    /**
     * The flag guard prevents registering the same receiver twice. Nothing happens until a context
     * has been stored.
     */
    private void registerReceiver() {
        if (context != null) {
            if (!registered) {
                context.registerReceiver(stateReceiver, stateFilter);
                registered = true;
            }
        }
    }

    public void unregisterReceiver() {
        if (context != null) {
            if (registered) {
                context.unregisterReceiver(stateReceiver);
                registered = false;
            }
        }
    }

    public static BluetoothStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of the first non-null context and ignores later ones. Returns
     * false only while no context has ever been given.
     */
    private boolean ensureContext(Context context) {
        if (context != null) {
            if (this.context == null) {
                this.context = context.getApplicationContext();
            }
        }
        return this.context != null;
    }

    public void addListener(Context context, StateListener listener) {
        if (ensureContext(context)) {
            if (listener != null) {
                unregisterReceiver(); //先取消广播接收器，以便在重新注册的时候添加 filter

                stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                registerReceiver(); //重新注册广播接收器

                // Sets are created lazily per action. WeakReference keeps Object's identity
                // equals, so adding the same listener twice stores two entries, and that listener
                // is then called twice per broadcast.
                HashSet<WeakReference<? extends WeakListener>> set = listeners.get(BluetoothAdapter.ACTION_STATE_CHANGED);
                if (set == null) {
                    set = new HashSet<>();
                    listeners.put(BluetoothAdapter.ACTION_STATE_CHANGED, set);
                }
                set.add(new WeakReference<WeakListener>(listener));
            }
        }
    }

    private void dispatchStateChange(int newState, int prevState) {
        dispatchEvent(BluetoothAdapter.ACTION_STATE_CHANGED, new Object[]{newState, prevState});
    }

    /**
     * An explicit iterator is used so stale entries can be removed during the walk. The try wraps
     * the whole loop, so an exception from one listener stops delivery to the rest.
     */
    private void dispatchEvent(String action, Object[] args) {
        if (action != null) {
            HashSet<WeakReference<? extends WeakListener>> set = listeners.get(action);
            Iterator<WeakReference<? extends WeakListener>> iterator = set != null ? set.iterator() : null;
            if (iterator != null) {
                try {
                    while (iterator.hasNext()) {
                        WeakReference<? extends WeakListener> ref = iterator.next();
                        if (ref != null) {
                            WeakListener listener = ref.get();
                            if (listener != null) {
                                // An entry is removed rather than skipped if its reference is
                                // null, it has been cleared, or it is not a StateListener for this
                                // action.
                                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) && listener instanceof StateListener) {
                                    ((StateListener) listener).onStateChanged((Integer) args[0], (Integer) args[1]);
                                } else {
                                    iterator.remove();
                                }
                            } else {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Once pruning leaves the set empty, the action key is dropped; the next addListener
            // creates it again.
            if (set != null && set.size() <= 0) {
                listeners.remove(action);
            }
        }
    }


    /**
     * Public listener type, and the only WeakListener subtype that dispatchEvent calls.
     */
    public interface StateListener extends WeakListener {
        void onStateChanged(int newState, int prevState);
    }

    /**
     * Private marker supertype that lets the listener map hold references to any listener kind.
     */
    private interface WeakListener {

    }

    /**
     * A non-static inner class, so onReceive can call the enclosing monitor's dispatch method
     * directly.
     */
    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // Missing extras default to STATE_OFF, so a broadcast without them reports OFF for
                // both the new and previous state.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                int prev = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
                dispatchStateChange(state, prev);
            }
        }
    }
}
