/*
 * Runnable that tells the activity's device list adapter its data changed; it does nothing before
 * initViews has built the adapter, and any exception thrown while notifying is swallowed.
 */
package minerix.com.ebat.activities.ble;

class AdapterRefreshTask implements Runnable {
    final BleManagerActivity activity;

    AdapterRefreshTask(BleManagerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.deviceAdapter != null) {
            try {
                activity.deviceAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }

        }
    }
}
