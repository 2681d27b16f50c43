/*
 * Runnable that ModeSwitcher posts to the main thread. It tells each registered listener about one
 * state change and drops map entries whose listener has been garbage-collected.
 */
package minerix.com.ebat.interfaces;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class NotifyTask implements Runnable {
    final ModeSwitcher owner;
    final int from;
    final int to;

    NotifyTask(ModeSwitcher owner, int from, int to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {

        if (owner.listeners.size() > 0) {
            // The map is read when the task runs, not when it was posted, so listeners added or
            // removed in between are reflected.
            Iterator<WeakReference<ModeSwitcher.StateListener>> iterator = owner.listeners.values().iterator();
            if (iterator == null) {
                return;
            }

            while (iterator.hasNext()) {
                ModeSwitcher.StateListener listener = iterator.next().get();
                if (listener != null) {
                    listener.onStateChanged(from, to);
                } else {
                    iterator.remove();
                }
            }
        }
    }
}
