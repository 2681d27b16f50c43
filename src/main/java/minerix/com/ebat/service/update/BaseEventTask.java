package minerix.com.ebat.service.update;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of a task whose {@code @Subscribe} methods take device frames from the EventBus while it
 * runs: start() registers it, stop() unregisters it.
 */
public abstract class BaseEventTask {

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }
}
