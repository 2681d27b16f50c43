/*
 * Holds the progress bar and message view used during a download and builds the non-cancelable
 * update prompt. The prompt's confirm button reveals both views and then runs the subclass's
 * deleteOldApk and startDownload, in that order.
 */
package minerix.com.ebat.download;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.numberprogressbar.NumberProgressBar;

import minerix.com.ebat.appupdate.prefs.AppUtils;

abstract class UpdateProgressDialog {
    NumberProgressBar progressBar;
    TextView messageView;
    UpdateProgressDialog(NumberProgressBar progressBar,TextView messageView){
        this.progressBar=progressBar;
        this.messageView=messageView;
    }

    /**
     * 弹出apk下载的弹窗
     */
    void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title uses the app name from the project's AppUtils, looked up with the given
        // context.
        builder.setTitle(AppUtils.getAppName(context) + "\u53c8\u66f4\u65b0\u54af\uff01");
        builder.setMessage("");
        builder.setPositiveButton("\u7acb\u5373\u66f4\u65b0",new ProgressDialogClickListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The buttons exist only after show(), so their colors are set afterwards.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * 设置下载的进度值
     */
    void setProgress(int value){
        // ApkDownloadListener passes whole percentages here.
        progressBar.setProgress(value);
    }

    /**
     * 开始app新版本的下载
     */
    protected abstract void startDownload();

    /**
     * 下载的app文件都是同名的，删除掉旧版本的旧版本
     */
    protected abstract void deleteOldApk();
}
