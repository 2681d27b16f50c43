/*
 * Reposts itself on the owner's handler every 2000 ms, removing any pending copy first so only one
 * stays queued.
 */
package minerix.com.ebat.fragment.airquality;

class PeriodicRefreshTask implements Runnable {
    final AirQualityFragment owner;

    PeriodicRefreshTask(AirQualityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.removeCallbacks(this);
        boolean resume = owner.resumed;

        owner.handler.postDelayed(this, 2000);
    }
}
