/*
 * Relays each progress value reported by DownloadService to the owning connection's
 * AppUpdateManager, which updates the progress bar and handles completion.
 */
package minerix.com.ebat.appupdate;

import minerix.com.ebat.update.service.DownloadService;

class DownloadProgressListener implements DownloadService.ProgressListener {
    final DownloadServiceConnection connection;

    DownloadProgressListener(DownloadServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onProgress(float progress) {
        connection.manager.onDownloadProgress(progress);
    }
}
