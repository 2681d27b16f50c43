/*
 * Closes the activity's progress HUD; it is posted with a 400 ms delay after a download ends.
 */
package minerix.com.ebat.activities.update;

class DismissHudRunnable implements Runnable {

    final BleUpdateActivity activity;

    DismissHudRunnable(BleUpdateActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.progressHud.dismiss();
    }

}
