/*
 * Runnable that the download callback posts after an update file arrives; running it asks the
 * shared helper to send the command that puts the hardware into update mode.
 */
package minerix.com.ebat.activities.update;

class DownloadFinishRunnable implements Runnable {
    final UpdateFileDownloadCallback downloadTask;
    DownloadFinishRunnable(UpdateFileDownloadCallback downloadTask0) {
        downloadTask = downloadTask0;
    }

    @Override
    public void run() {
        //通知硬件准备升级
        downloadTask.helper.sendEnterUpdateCmd();
    }
}
