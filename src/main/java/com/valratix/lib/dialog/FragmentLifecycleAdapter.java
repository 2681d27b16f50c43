/*
 * Ties a BaseDialog to a FragmentActivity's lifecycle, registered through the support variant in
 * BaseDialog.bindToActivity; destruction dismisses the dialog and the other events go to
 * LifecycleHelper.
 */
package com.valratix.lib.dialog;

import android.os.Bundle;

import com.valratix.lib.lifecycle.LifecycleCallback;
import com.valratix.lib.lifecycle.LifecycleHelper;

class FragmentLifecycleAdapter implements LifecycleCallback {
    final BaseDialog dialog;

    FragmentLifecycleAdapter(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        dialog.dismiss();
    }

    /**
     * Empty bodies in LifecycleHelper mean these forwarding overrides have no effect.
     */
    @Override
    public void onStart() {
        // dispatch only
        LifecycleHelper.dispatchStart(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dispatch only
        LifecycleHelper.dispatchCreate(this, savedInstanceState);
    }

    @Override
    public void onStop() {
        // dispatch only
        LifecycleHelper.dispatchStop(this);
    }

    @Override
    public void onResume() {
        // dispatch only
        LifecycleHelper.dispatchResume(this);
    }

    @Override
    public void onPause() {
        // dispatch only
        LifecycleHelper.dispatchPause(this);
    }

    @Override
    public boolean isRemovable() {
        // Always false, so a dispatcher never drops this adapter after an event.
        return LifecycleHelper.dispatchRemovable(this);
    }
}
