/*
 * Process-wide three-state mode cycler. Each cycleState call changes the state at once and then
 * posts a NotifyTask to the main looper, so listeners hear about the change later, after getState
 * already returns the new value. Listeners are held weakly, so registering one does not keep it
 * alive.
 */
package minerix.com.ebat.interfaces;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 模式切换器
 */
public class ModeSwitcher {

    public static int STATE_IDLE = 0;
    public static int STATE_LOW = 1;
    public static int STATE_HIGH = 2;

    private int currentState = STATE_IDLE;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by each listener's hashCode, so a listener with an equal hash replaces the earlier
     * entry, and removeListener drops whatever entry has that hash.
     */
    HashMap<Integer, WeakReference<StateListener>> listeners = new HashMap<>();

    private static class SingletonHolder {
        private static final ModeSwitcher INSTANCE = new ModeSwitcher();
    }

    public static ModeSwitcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getState() {
        return currentState;
    }

    private ModeSwitcher() {

    }

    /**
     * Order is IDLE to LOW to HIGH and back to IDLE; any value other than IDLE or LOW also goes to
     * IDLE.
     */
    public void cycleState() {

        int prevState = currentState;

        if (currentState == STATE_IDLE) {
            currentState = STATE_LOW;
        } else if (currentState == STATE_LOW) {
            currentState = STATE_HIGH;
        } else {
            currentState = STATE_IDLE;
        }

        notifyStateChanged(prevState, currentState);
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener.hashCode());
    }

    public void addListener(StateListener listener) {
        listeners.put(listener.hashCode(), new WeakReference<>(listener));
    }

    private void notifyStateChanged(int prevState, int state) {

        handler.post(new NotifyTask(this, prevState, state));
    }

    public interface StateListener {
        void onStateChanged(int prevState, int state);
    }
}
