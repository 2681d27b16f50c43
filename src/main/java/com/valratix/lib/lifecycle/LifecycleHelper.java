/*
 * Static hooks that the dialog lifecycle adapters forward events to; every dispatch method has an
 * empty body and dispatchRemovable always returns false.
 */
package com.valratix.lib.lifecycle;

import android.os.Bundle;

public final class LifecycleHelper {

    public static void dispatchStart(LifecycleCallback callback) {

    }

    public static void dispatchCreate(LifecycleCallback callback, Bundle savedInstanceState) {

    }

    public static void dispatchStop(LifecycleCallback callback) {

    }

    public static void dispatchResume(LifecycleCallback callback) {

    }

    public static void dispatchPause(LifecycleCallback callback) {

    }

    public static boolean dispatchRemovable(LifecycleCallback callback) {
        return false;
    }

}
