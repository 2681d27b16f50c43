/*
 * Downloads an APK from the URL in the start intent and reports status through one notification.
 * onCreate gets the notification manager, onStartCommand reads the URL and starts an asynchronous
 * request, and ApkDownloadCallback receives this service, the SD card directory and a fixed file
 * name. showNotification is non-private, so other classes in the package can post updates. Once
 * progress reaches 100, tapping the notification opens the package installer on the saved file.
 */
package minerix.com.ebat.update_old;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SDCardUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import minerix.com.ebat.R;

public class DownloadService extends Service {

    /**
     * Set in onCreate, which runs before onStartCommand, so it is non-null whenever onStartCommand
     * posts a notification.
     */
    private NotificationManager notificationManager;
    private Notification notification;	//用户显示下载状态

    private String downloadUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so a failure notice is posted and the service stops itself
        // instead of downloading.
        if(intent == null) {
            showNotification("温馨提醒", "文件下载失败",0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // If the "apkUrl" extra is missing, null is passed on to startDownload.
        downloadUrl = intent.getStringExtra("apkUrl");
        startDownload(downloadUrl);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 显示通知
     *
     * @param contentTitle 通知栏的标题
     * @param contentText  通知栏的内容
     * @param progress     下载进度，达到100时点击通知进行安装
     */
    final void showNotification(String contentTitle, String contentText, int progress) {
        //创建通知栏构造器
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this);
        //设置图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.ic_launcher));

        builder.setContentTitle(contentTitle);                    //标题
        // Only a value strictly between 0 and 100 shows a determinate bar out of 100, for example
        // 45 shows 45/100. A value of 0, 100 or more clears the bar because the maximum is 0.
        if (progress > 0 && progress < 100) {
            //设置进度显示
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        //设置时间
        builder.setWhen(System.currentTimeMillis());
        //设置显示内容
        builder.setContentText(contentText);

        // Only the finished notification gets a tap action, and auto-cancel dismisses it after the
        // tap.
        if(progress >= 100)
            builder.setContentIntent(createInstallIntent());
        notification = builder.build();
        // The id is always 0, so each call replaces the previous notification rather than adding
        // one.
        notificationManager.notify(0, notification);
    }

    /**
     * 获取安装用的意图
     *
     * @return 获取Intent安装了apk
     */
    private PendingIntent createInstallIntent() {
        // The path is the SD card path joined to the same file name literal that startDownload
        // passes. If either side changes alone, the installer is pointed at a file that does not
        // exist.
        File apkFile = new File(SDCardUtils.getSDCardPathByEnvironment() + "APP文件名");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void startDownload(String url) {
        // The request runs asynchronously. The directory and name given to the callback must stay
        // in step with createInstallIntent.
        OkHttpUtils.get().url(url).build().execute(new ApkDownloadCallback(this,SDCardUtils.getSDCardPathByEnvironment(), "APP文件名"));
    }

}
