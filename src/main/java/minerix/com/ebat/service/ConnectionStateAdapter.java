/*
 * Registered with the manager's ConditionListener by start and removed by release; check ignores
 * the manager it holds.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.callback.Condition;

/** Condition that never holds. */
class ConnectionStateAdapter implements Condition {
    final BleConnectionManager manager;

    ConnectionStateAdapter(BleConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean check() {
        return false;
    }
}
