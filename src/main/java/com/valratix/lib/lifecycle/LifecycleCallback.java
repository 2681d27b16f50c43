/*
 * Lifecycle events for a listener; LifecycleDispatcher drops one whose isRemovable returns true
 * after an event.
 */
package com.valratix.lib.lifecycle;

import android.os.Bundle;

public interface LifecycleCallback {

    void onStart();

    void onDestroy();

    void onCreate(Bundle savedInstanceState);

    void onStop();

    void onResume();

    void onPause();

    boolean isRemovable();
}
