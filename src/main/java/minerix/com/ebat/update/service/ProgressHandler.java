/*
 * Turns progress messages into a ratio for the service's listener. For example, arg1 5242880 with
 * arg2 10485760 reports 0.5, and messages with an unknown total are dropped.
 */
package minerix.com.ebat.update.service;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final DownloadService service;

    ProgressHandler(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (service.listener != null)
            if (1 == msg.what && msg.arg1 >= 0 && msg.arg2 > 0)
                service.listener.onProgress((float) msg.arg1 / msg.arg2);
    }
}
