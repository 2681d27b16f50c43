package minerix.com.ebat.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps MyApplication's list of live activities: added when created, removed when destroyed.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final MyApplication application;

    ActivityLifecycleTracker(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        application.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        application.removeActivity(activity);
    }
}
