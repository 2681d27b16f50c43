/*
 * Downloads an APK through the system DownloadManager when a client binds with a "download_url"
 * extra, reports progress to a registered listener, and starts installation when the matching
 * completion broadcast arrives. Binding enqueues the request and registers two listeners: a
 * content observer on the downloads table and a completion receiver. A change notification
 * schedules a two-second polling task on a single-thread scheduler. Its results travel as messages
 * through the handler to the listener on the handler's thread. Destroying the service unregisters
 * both listeners, stops polling and removes a download that never finished.
 */
package minerix.com.ebat.update.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.appupdate.prefs.AppUtils;
import minerix.com.ebat.appupdate.prefs.PrefsHelper;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    /**
     * Created with the looper of the thread that constructs the service. It receives progress
     * messages from the scheduler thread and also delivers the observer's change callbacks, so
     * listener calls happen on that thread.
     */
    public Handler handler = new ProgressHandler(this);

    private DownloadBinder binder;

    private DownloadManager downloadManager; //apk下载管理器
    private DownloadObserver observer; //监听数据库
    private BroadcastReceiver completionReceiver; //下载结束广播
    private String downloadUrl; //下载的APK路径
    /**
     * Id returned by enqueue. It filters progress queries, matches completion broadcasts and
     * identifies the download that onDestroy removes.
     */
    private long downloadId; //当前下载id
    /**
     * Becomes true only after a matching completion produced a file and installation was started.
     * While false, onDestroy removes the download from DownloadManager.
     */
    private boolean completed = false; //下载是否结束

    /**
     * One shared runnable for every schedule made by the observer; it calls reportProgress from
     * the scheduler thread.
     */
    private Runnable progressTask = new ProgressTask(this);
    /**
     * Created in the DownloadObserver constructor, so it stays null until startDownload has run;
     * stopPolling checks for that.
     */
    private ScheduledExecutorService scheduler; //任务调度线程池

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The caller's intent must carry the URL under "download_url". The download starts during
        // binding, and the client gets back the binder made in onCreate, which leads to getService
        // and setProgressListener.
        downloadUrl = intent.getStringExtra("download_url");
        LogUtils.info(TAG, "Apk下载路径传递成功：" + downloadUrl);
        startDownload(downloadUrl);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the download only if installation never started; after success the file stays in
        // place.
        if (!completed)
            downloadManager.remove(downloadId); //移除下载任务
        //取消广播注册
        unregisterCompletionReceiver();
        //取消数据库监听
        unregisterObserver();
        //关闭定时任务调度
        stopPolling();
        LogUtils.info(TAG, "下载任务服务销毁");
    }

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * 功能：停止下载进度轮询
     */
    private void stopPolling() {
        // shutdown ends the repeating task. Clearing the handler then drops progress messages
        // already queued, so the listener gets no update after completion.
        if (scheduler != null && !scheduler.isShutdown())
            scheduler.shutdown();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * 功能：注册下载结束广播监听
     */
    private void registerCompletionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Kept in a field so unregisterCompletionReceiver can release it. It is nulled there, so a
        // second unregister call does nothing.
        completionReceiver = new CompletionReceiver();
        registerReceiver(completionReceiver, intentFilter);
    }

    /**
     * 功能：注册下载数据库监听
     */
    private void registerObserver() {
        // notifyForDescendants is false, so only changes reported on this exact URI trigger
        // onChange.
        if (observer != null)
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, observer);
    }

    /**
     * 功能：取消广播注册
     */
    private void unregisterCompletionReceiver() {
        if (completionReceiver != null) {
            unregisterReceiver(completionReceiver);
            completionReceiver = null;
        }
    }

    /**
     * 功能：取消下载数据库监听
     */
    private void unregisterObserver() {
        if (observer != null)
            getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * 功能：汇报下载进度
     */
    final void reportProgress() {
        // Runs on the scheduler thread, so the result is handed to the handler instead of calling
        // the listener directly.
        int[] progress = queryProgress(downloadId);
        // what 1 marks a progress message. arg1 carries bytes downloaded, arg2 carries total
        // bytes, and obj carries the boxed status code, which ProgressHandler does not read.
        Message msg = handler.obtainMessage(1, progress[0], progress[1], progress[2]);
        handler.sendMessage(msg);
    }

    /**
     * 功能：执行下载过程
     */
    private void startDownload(String url) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The observer constructor creates the scheduler, so polling can start as soon as the
        // first change is reported.
        observer = new DownloadService.DownloadObserver();
        registerObserver();//注册数据库监听

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // The file is saved as wofu.apk in the "wofu" folder of the app's external files
        // directory; getDownloadedFile later reads it back through COLUMN_LOCAL_URI.
        request.setDestinationInExternalFilesDir(getApplicationContext(), "wofu", "wofu.apk"); //配置下载相关信息
        // enqueue returns at once with the id. The receiver registered next compares every
        // completion broadcast against this id.
        downloadId = downloadManager.enqueue(request); //开启下载，以获取下载id

        //注册下载完成广播，直到DownloadService销毁前始终处于监听状态
        registerCompletionReceiver();
    }

    /**
     * 功能：查询下载进度
     *
     * @param downLoadId 下载id
     * @return 已下载字节数、总字节数、下载状态
     */
    private int[] queryProgress(long downLoadId) {
        // When no row matches, the defaults of -1 bytes and -1 total remain. ProgressHandler then
        // skips the message, because it needs arg1 >= 0 and arg2 > 0.
        int[] status = {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downLoadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                status[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                status[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return status;
    }

    /**
     * 功能：获取下载完成后，APK的存储文件
     */
    public File getDownloadedFile(Context context) {
        // Uses the caller's context and the current downloadId. It returns null unless a row
        // exists with status successful and a non-empty local URI.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        long downloadId = this.downloadId;
        File file = null;
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // COLUMN_LOCAL_URI holds a URI string, and only its path part becomes the
                    // File.
                    if (!TextUtils.isEmpty(uriString))
                        file = new File(Uri.parse(uriString).getPath());
                }
                cur.close();
            }
        }
        return file;
    }

    /**
     * 广播接收，下载结束后停止轮询并打开APK
     */
    private class CompletionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no id, and the condition below rejects
            // it.
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    /**
                     * 假如用户同时下载多个APP，此时会监听到多个下载完成广播，而每个下载完成都伴有一个下载ID，故此处需作匹配过滤。
                     */
                    if (downloadId == completedId && completedId != -1 && downloadManager != null) {
                        File downloadFile = getDownloadedFile(context);
                        // Polling stops even when no file was found, so no further progress
                        // messages reach the listener.
                        stopPolling();
                        if (downloadFile != null) {
                            LogUtils.info(TAG, "广播监听下载完成，APK存储路径为 ：" + downloadFile.getPath());
                            PrefsHelper.putValue("download.path", (Object) downloadFile.getPath());
                            AppUtils.installApk(context, downloadFile);
                            completed = true;
                        }
                        // 2.0f lies outside the 0 to 1 ratios sent by ProgressHandler, so the
                        // listener can tell completion apart from progress. It is sent even when
                        // no file was found.
                        if (listener != null)
                            listener.onProgress(2.0f);
                        break;
                    }
            }
        }
    }

    /**
     * 下载数据库监听，用于实时获取下载进度
     */
    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            // Passing the service's handler means onChange is delivered on that handler's thread.
            super(handler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            /**
             * 开启任务调度，progressTask每隔2秒执行，查询下载进度，并传递给监听者进行进度显示。
             * 第二个参数用来设置任务开启的延迟时长，此处为0，不需要延迟直接执行；
             * 第三个参数用来设置任务执行的频率。
             */
            scheduler.scheduleAtFixedRate(progressTask, 0, 2, TimeUnit.SECONDS);
        }
    }

    public interface ProgressListener {

        void onProgress(float progress);
    }

    /**
     * Package-private so ProgressHandler can read it; while null, neither progress nor completion
     * is reported.
     */
    ProgressListener listener;

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

}
