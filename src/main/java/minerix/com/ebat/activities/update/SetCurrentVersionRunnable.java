/*
 * Puts the given version string into the OBD screen's current-version label, after the same
 * current-version prefix used by the other screens.
 */
package minerix.com.ebat.activities.update;

class SetCurrentVersionRunnable implements Runnable {

    final String version;

    final OBDUpdateActivity activity;

    SetCurrentVersionRunnable(OBDUpdateActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        activity.currentVersionView.setText("当前版本：V" + version);
    }

}
