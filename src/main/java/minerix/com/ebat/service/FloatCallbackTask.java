/*
 * Runnable posted to the main thread that passes the captured speed, and the manager's current
 * speed as read at run time, to the manager's listener if one is still set.
 */
package minerix.com.ebat.service;

class FloatCallbackTask implements Runnable {
    final DrivingDataManager owner;
    final float speed;

    FloatCallbackTask(DrivingDataManager owner, float speed) {
        this.owner = owner;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onScaleChanged(speed, owner.currentSpeed);
        }
    }
}
