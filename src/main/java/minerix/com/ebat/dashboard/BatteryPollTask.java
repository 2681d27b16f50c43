/*
 * Reschedules itself on the fragment's handler every 2000 ms, first removing any queued copy so
 * only one stays pending.
 */
package minerix.com.ebat.dashboard;

class BatteryPollTask implements Runnable {
	final BatteryFragment  fragment;
	BatteryPollTask(BatteryFragment  batteryFragment) {
		fragment = batteryFragment ;
	}
	
	@Override
	public void run() {
		this.fragment.handler.removeCallbacks(this);
		if (this.fragment.resumed) {
		}
		this.fragment.handler.postDelayed(this, 2000);
	}
}
