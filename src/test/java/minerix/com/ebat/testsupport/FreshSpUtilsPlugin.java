package minerix.com.ebat.testsupport;

import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * blankj keeps one SPUtils per file name for the whole run, bound to the first test's application;
 * each test has a new application and new preference files, so the cache is dropped before each
 * test (the app reads through SPUtils and writes some keys through its own SharedPreferences).
 */
public class FreshSpUtilsPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
