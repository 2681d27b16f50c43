/*
 * Receives the binding to DownloadService and, once connected, registers a progress listener so
 * the service's progress reaches AppUpdateManager.
 */
package minerix.com.ebat.appupdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import minerix.com.ebat.update.service.DownloadService;

class DownloadServiceConnection implements ServiceConnection {
    final AppUpdateManager manager;

    DownloadServiceConnection(AppUpdateManager appUpdateManager) {
        this.manager = appUpdateManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast succeeds only when the service returns a DownloadService.DownloadBinder in the
        // same process; any other binder type throws ClassCastException.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
        DownloadService downloadService = binder.getService();
        //接口回调，下载进度
        downloadService.setProgressListener(new DownloadProgressListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
