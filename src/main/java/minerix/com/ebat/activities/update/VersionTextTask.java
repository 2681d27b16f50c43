/*
 * Writes the given firmware version into the silent-update activity's current-version text,
 * prefixed with a fixed label and a V.
 */
package minerix.com.ebat.activities.update;

class VersionTextTask implements Runnable {
    final BleSilentUpdateActivity activity;
    final String version;

    @Override
    public void run() {
        activity.currentVersionText.setText("当前版本：V" + version);
    }

    VersionTextTask(BleSilentUpdateActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }
}
