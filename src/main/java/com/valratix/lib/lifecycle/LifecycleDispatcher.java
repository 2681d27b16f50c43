/*
 * Fans lifecycle events out to a set of listeners. Each public callback maps to a numeric event
 * code, and dispatchEvent invokes the matching method on every listener, dropping those whose
 * isRemovable then returns true. onDestroy marks the dispatcher destroyed and empties the set, and
 * onCreate reopens it for new listeners.
 */
package com.valratix.lib.lifecycle;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

public final class LifecycleDispatcher implements LifecycleCallback {
    /**
     * While true, addListener ignores new listeners; only onCreate resets it.
     */
    private boolean destroyed = false;
    private HashSet<LifecycleCallback> listeners = new HashSet<LifecycleCallback>();

    /**
     * 添加事件监听器。<br/>
     * 一个监听器只允许添加一个，重复添加将会被抛弃。
     *
     * @param callback 事件监听器。
     */
    public void addListener(LifecycleCallback callback) {
        if (callback == null || this.destroyed) return;
        synchronized (this) {
            this.listeners.add(callback);
        }
    }

    @Override
    public void onStop() {
        dispatchEvent(4);
    }

    @Override
    public void onResume() {
        dispatchEvent(2);
    }

    @Override
    public void onPause() {
        dispatchEvent(3);
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        dispatchEvent(5);
        this.listeners.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.destroyed = false;
        // Only the create event carries a Bundle; the others pass null, so for example onPause
        // ends up as dispatchEvent(3, null).
        dispatchEvent(0, savedInstanceState);
    }

    @Override
    public void onStart() {
        dispatchEvent(1);
    }

    private void dispatchEvent(int event) {
        dispatchEvent(event, null);
    }

    // 事件码：0 创建，1 启动，2 恢复，3 暂停，4 停止，5 销毁
    private void dispatchEvent(int event, Bundle bundle) {
        // Iteration follows HashSet order, so listeners must not rely on being called in the order
        // they were added.
        if (this.listeners.size() > 0) {
            synchronized (this) {
                // A callback that adds a listener to this dispatcher during dispatch changes the
                // set mid-iteration, which HashSet's fail-fast iterator may reject.
                Iterator<LifecycleCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    LifecycleCallback handler = iterator.next();
                    if (event == 0)
                        handler.onCreate(bundle);
                    else if (event == 1)
                        handler.onStart();
                    else if (event == 2)
                        handler.onResume();
                    else if (event == 3)
                        handler.onPause();
                    else if (event == 4)
                        handler.onStop();
                    else if (event == 5)
                        handler.onDestroy();
                    if (handler.isRemovable()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public boolean isRemovable() {
        return LifecycleHelper.dispatchRemovable(this);
    }
}
