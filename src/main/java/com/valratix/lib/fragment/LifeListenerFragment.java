/*
 * Relays the lifecycle of a platform Fragment to a LifecycleDispatcher, so that any
 * LifecycleCallback registered through addLifecycleListener hears create, start, resume, pause,
 * stop and destroy. The dispatcher lives as long as the fragment, and listeners are added to it
 * directly.
 */
package com.valratix.lib.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.valratix.lib.lifecycle.LifecycleCallback;
import com.valratix.lib.lifecycle.LifecycleDispatcher;

/**
 * 监听生命周期接口的Fragment
 *
 */
@SuppressWarnings("unused")
public class LifeListenerFragment extends Fragment {
    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();

    public LifeListenerFragment() {
    }

    public void addLifecycleListener(LifecycleCallback lifecycleListener) {
        dispatcher.addListener(lifecycleListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown events go to the dispatcher before the superclass runs, and setup events go
        // after it. Listeners therefore run while the fragment is still set up on the way down,
        // and only once it is set up on the way up.
        dispatcher.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        dispatcher.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatcher.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatcher.onStart();
    }

    @Override
    public void onStop() {
        dispatcher.onStop();
        super.onStop();
    }
}
