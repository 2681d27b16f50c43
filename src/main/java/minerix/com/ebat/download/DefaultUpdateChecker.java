/*
 * Routes UpdateChecker results to UpdateManager.
 */
package minerix.com.ebat.download;

class DefaultUpdateChecker extends UpdateChecker {
    final UpdateManager manager;

    DefaultUpdateChecker(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onUpdateFound(String downloadUrl) {
        // The URL must be stored before the dialog appears, since DownloadDialogAction reads
        // manager.downloadUrl when the confirm button starts the download.
        manager.downloadUrl = downloadUrl;
        manager.progressDialog.showDialog(manager.context);
    }

    @Override
    protected void onLatestVersion() {
        manager.onNoUpdate();
    }

    @Override
    public void onError(String msg) {
        manager.showError(msg);
    }
}
