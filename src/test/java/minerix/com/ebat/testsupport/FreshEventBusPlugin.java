package minerix.com.ebat.testsupport;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * EventBus keeps one default bus for the whole run. Its main-thread poster marks itself active when it posts to
 * the main looper and waits for that message; a message still queued when a test ends is dropped with the
 * looper's queue, and the bus would then hold every later main-thread event of that JVM. So each test starts
 * with a new default bus (which also drops the subscribers of the test before).
 */
public class FreshEventBusPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
