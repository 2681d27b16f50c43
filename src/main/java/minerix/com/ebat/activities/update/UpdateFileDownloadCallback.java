/*
 * Download callback for a hardware update file. Each stage is reported to the shared helper as a
 * status: start, failure or success. On success it stores the file in the helper and, 300 ms
 * later, posts DownloadFinishRunnable to send the enter-update command. Download progress goes to
 * the helper's listener, if one is set.
 */
package minerix.com.ebat.activities.update;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;

class UpdateFileDownloadCallback extends FileCallBack {

    final File targetFile;
    final String fileTag;
    final BleHardWareUpdateHelpChange helper;

    UpdateFileDownloadCallback(BleHardWareUpdateHelpChange helper0, String destFileDir, String destFileName, File targetFile0, String fileTag0) {
        super(destFileDir, destFileName);
        helper = helper0;
        targetFile = targetFile0;
        fileTag = fileTag0;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        helper.notifyStatus(BleHardWareUpdateHelpChange.UpdateStatus.DOWN_LOAD_UPDATE_FILE_START);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The target file is deleted on failure so a partial download is not left in place; a
        // failed status and a failed result follow.
        targetFile.delete();
        helper.notifyStatus(BleHardWareUpdateHelpChange.UpdateStatus.DOWN_LOAD_UPDATE_FILE_FAILD);
        helper.notifyResultRes(false, R.string.descri_down_load_faild);
    }

    @Override
    public void onResponse(File response, int id) {
        LogUtils.debug("下载完成----------->" + fileTag);
        // This must be stored before the enter-update command goes out, because
        // InstallFileRunnable later sends helper.updateFile.
        helper.updateFile = response;
        helper.notifyStatus(BleHardWareUpdateHelpChange.UpdateStatus.DOWN_LOAD_UPDATE_FILE_SUCCESS);
        //切换进行通知硬件，准备升级
        helper. handler.postDelayed( new DownloadFinishRunnable(this), 300);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // The listener may be null, in which case progress is simply not reported.
        if (helper. listener != null) {
            // The fraction is scaled to percent against a max of 100, so 0.42 is reported as 42 of
            // 100.
            helper. listener.onCheckProgress(progress * 100, 100f);
        }
    }
}
