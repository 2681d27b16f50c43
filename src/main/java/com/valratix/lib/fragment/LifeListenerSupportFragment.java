/*
 * Mirrors the platform version for the AndroidX Fragment. Each lifecycle callback is forwarded to
 * a LifecycleDispatcher that holds the LifecycleCallback listeners registered through
 * addLifecycleListener, so AndroidX hosts can observe create, start, resume, pause, stop and
 * destroy.
 */
package com.valratix.lib.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valratix.lib.lifecycle.LifecycleCallback;
import com.valratix.lib.lifecycle.LifecycleDispatcher;

/**
 * 监听生命周期接口的AndroidX Fragment
 *
 */
@SuppressWarnings("unused")
public class LifeListenerSupportFragment extends Fragment {
    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();

    public LifeListenerSupportFragment() {
    }

    public void addLifecycleListener(LifecycleCallback lifecycleCallback) {
        dispatcher.addListener(lifecycleCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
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
        // Stop, pause and destroy reach listeners before the superclass tears down. Create, start
        // and resume reach them only after the superclass has finished.
        dispatcher.onStop();
        super.onStop();
    }
}
