/*
 * Runnable the polling scheduler repeats; each run queries DownloadManager and posts one progress
 * message.
 */
package minerix.com.ebat.update.service;

class ProgressTask implements Runnable {

    final DownloadService service;

    ProgressTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.reportProgress();
    }
}
