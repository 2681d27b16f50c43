/*
 * Ends a scan on the view: flags it stopped, calls stopScan only when built with dismiss true,
 * then tells any registered listener the scan is complete.
 */
package minerix.com.ebat.ui;

class ScanEndRunnable implements Runnable {
    final ScanView view;
    final boolean dismissOnEnd;

    ScanEndRunnable(ScanView scanView, boolean dismiss) {
        this.view = scanView;
        this.dismissOnEnd = dismiss;
    }

    @Override
    public void run() {
        view.stopped = true;
        if (this.dismissOnEnd) {
            view.stopScan();
        }

        if (view.mListener != null) {
            view.mListener.onScanComplete();
        }

    }
}
