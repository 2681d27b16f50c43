/*
 * Opens the error activity with the handler's message, read when the runnable runs on the main
 * thread.
 */
package minerix.com.ebat.net;

import minerix.com.ebat.application.MyApplication;

class ToastRunnable implements Runnable {
    final ResponseHandler handler;

    ToastRunnable(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MyApplication.startErrorActivity(handler.message);
    }
}
