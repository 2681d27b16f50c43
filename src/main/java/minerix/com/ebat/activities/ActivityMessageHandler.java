/*
 * Handles messages for SpaceCupOldActivity. Every message goes to the base Handler first, and a
 * message whose what is 1 also makes sure the file at LogUtils.LOG_FILE_PATH exists.
 */
package minerix.com.ebat.activities;

import android.os.Handler;
import android.os.Message;

import minerix.com.commonmodule.utils.LogUtils;

class ActivityMessageHandler extends Handler {
    final SpaceCupOldActivity activity;

    ActivityMessageHandler(SpaceCupOldActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            com.blankj.utilcode.util.FileUtils.createOrExistsFile(LogUtils.LOG_FILE_PATH);
        }
    }
}
