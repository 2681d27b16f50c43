package minerix.com.ebat.testsupport;

import android.os.Handler;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Lets tests see failures although the app's CrashHandler swallows them: before the application
 * starts, the handler's "loop the main Looper again after each crash" task is taken off the main
 * queue (under Robolectric it would block the test thread for good). Main-thread exceptions then
 * reach the test as Robolectric rethrows them. Registered in
 * src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class QuietCrashHandlerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (ShadowLooper.looperMode() != LooperMode.Mode.PAUSED) return;
        try {
            Class<?> crashHandler = Class.forName("minerix.com.ebat.utils.CrashHandler", false, getClass().getClassLoader());
            // The main Looper does not exist yet on the first test; its handler needs it.
            ShadowPausedLooper.resetLoopers();
            Object instance = crashHandler.getMethod("getInstance").invoke(null);
            Field handler = crashHandler.getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(instance)).removeCallbacksAndMessages(null);
        } catch (ClassNotFoundException e) {
            // CrashHandler not in the build
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
