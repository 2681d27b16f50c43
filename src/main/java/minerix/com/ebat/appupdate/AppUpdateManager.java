/*
 * Checks the locally stored app info for a newer Android version and, when one exists, shows a
 * non-cancelable dialog whose confirm button starts a download through a bound DownloadService.
 * The confirm listener deletes the previously recorded APK and then binds the service. Once
 * connected, DownloadServiceConnection installs a DownloadProgressListener that feeds each
 * progress value back into onDownloadProgress, which drives the progress bar. The bound flag is
 * state shared between binding and unbinding. compareVersion is also reused by UpdateChecker.
 */
package minerix.com.ebat.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.appupdate.prefs.PrefsHelper;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;
import minerix.com.ebat.update.service.DownloadService;

public class AppUpdateManager {
    private static final String TAG = "e";
    private Context context;
    NumberProgressBar progressBar;
    TextView statusText;
    /**
     * One connection object is kept per manager so the same instance goes to both bindService and
     * unbindService, as Android requires for matching a binding.
     */
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    /**
     * Holds the result of bindService; unbinding is attempted only while it is true.
     */
    private boolean bound;

    public AppUpdateManager(Context activity, NumberProgressBar tvProgress, TextView statusText) {
        this.context = activity;
        this.progressBar = tvProgress;
        this.statusText = statusText;
    }

    /* 清理老的操作 存在就删除*/
    final void deleteOldApk() {
        // The path is read from the "download.path" preference, and it is deleted only when it
        // exists and is a regular file, so a directory at that path is left alone.
        File previousApk = new File(PrefsHelper.getString("download.path", ""));
        LogUtils.info(TAG, "\u8001APK\u7684\u5b58\u50a8\u8def\u5f84 =" + PrefsHelper.getString("download.path", ""));
        if (previousApk.exists() && previousApk.isFile()) {
            previousApk.delete();
            LogUtils.info(TAG, "\u5b58\u50a8\u5668\u5185\u5b58\u5728\u8001APK\uff0c\u8fdb\u884c\u5220\u9664\u64cd\u4f5c");
        }
    }


    /*检查更新*/
    public void checkForUpdate(UpdateCallback callback) {
        AppBaseInfo bean = AppBaseInfoDataSource.getINSTANCE().getLocalAppBaseInfo();
        // Drops the first character of the stored version before comparing; an empty stored
        // version makes substring throw.
        String latestVersionName = bean.getAppversion_android().substring(1);//去掉前缀后的版本号
        String currentVersionName = AppUtils.getAppVersionName();

        // Only a strictly newer remote version (result 1) counts as an update, so equal and older
        // versions both take the no-update branch.
        if (compareVersion(latestVersionName, currentVersionName) == 1) {
            // Without a download URL the update cannot start; the error goes to the callback, and
            // with a null callback nothing is shown.
            if (TextUtils.isEmpty(bean.getAppurl())) {
                if (callback != null) {
                    callback.onError("app\u4e0b\u8f7d\u94fe\u63a5\u65e0\u6548");
                }
            } else {
                showUpdateDialog(context, AppUtils.getAppName(), bean.getAppurl());
            }
        } else {
            /*不自动更新，提示用户已是最新版本*/
            if (callback == null) {
                // With a null callback the user gets a dialog; otherwise the outcome is handed to
                // onNoUpdate.
                showLatestVersionDialog(context);
            } else {
                callback.onNoUpdate();
            }

        }

    }

    /**
     * Uses the context argument rather than the field. Because it is not cancelable, back presses
     * and outside taps do not close it, and only the confirm button, handled by
     * UpdateConfirmListener, moves on.
     */
    public void showUpdateDialog(Context context, String appName, final String apkUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName + "\u53c8\u66f4\u65b0\u54af\uff01");
        builder.setMessage("");
        builder.setPositiveButton("\u7acb\u5373\u66f4\u65b0", new UpdateConfirmListener(this, apkUrl));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after show(), which is why the text color is set here rather
        // than through the builder.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Sends the URL as the "download_url" extra. BIND_AUTO_CREATE creates DownloadService if it is
     * not running, and the connection's onServiceConnected then wires up progress reporting.
     */
    void bindDownloadService(String downloadUrl) {
        // 创建DownloadService 并传递下载URL
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        // 绑定并启动服务
        bound = context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    void onDownloadProgress(float progress) {
        LogUtils.info(TAG, "\u4e0b\u8f7d\u8fdb\u5ea6\uff1a" + progress);
        // Scales by 100 and truncates, so a progress of 0.375 sets the bar to 37.
        progressBar.setProgress((int) (progress * 100));
        // A value of exactly 2 is treated as the end of the download: the service is unbound,
        // bound is cleared so later unbind calls skip it, and all activities are finished through
        // MyApplication.
        if (progress == 2) {//下载完停止服务
            unbindDownloadService();
            bound = false;
            MyApplication.finishAllActivities();
        }
    }

    /**
     * Does not clear bound itself; only onDownloadProgress resets it after its own unbind.
     */
    public void unbindDownloadService() {
        if (bound) {
            context.unbindService(serviceConnection);
        }
    }

    /**
     * Lets checkForUpdate report outcomes instead of showing dialogs: onNoUpdate when the remote
     * version is not newer, onError when the download URL is empty.
     */
    public interface UpdateCallback {
        void onNoUpdate();

        void onError(String msg);
    }


    /**
     * 显示最新版本提示框
     */
    private void showLatestVersionDialog(Context context) {
        // Not cancelable, so the confirm button with DismissListener is the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u7248\u672c\u66f4\u65b0");
        builder.setMessage("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c\u65e0\u9700\u66f4\u65b0");
        builder.setPositiveButton("\u786e\u5b9a", new DismissListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    /**
     * 按点分段逐段比较版本号
     */
    public static int compareVersion(String version1, String version2) {
        // Splits both versions on dots and compares them segment by segment as integers; a missing
        // segment counts as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9" because 10 > 9.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Each segment is trimmed and then parsed, so a non-numeric segment throws
            // NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 != v2) {
                // Returns at the first differing segment, 1 when version1 is higher and -1 when it
                // is lower; 0 comes back only if every segment matches.
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }
}
