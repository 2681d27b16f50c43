/*
 * Runnable posted to the main thread that passes the captured level, and the manager's current
 * level as read at run time, to the manager's listener if one is still set.
 */
package minerix.com.ebat.service;

class IntCallbackTask implements Runnable {
    final DrivingDataManager owner;
    final int level;

    IntCallbackTask(DrivingDataManager owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onOffsetChanged(level, owner.currentLevel);
        }
    }
}
