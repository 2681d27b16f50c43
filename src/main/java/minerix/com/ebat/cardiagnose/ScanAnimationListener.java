/*
 * When the scan animation ends and no examination is still running, this puts CarDetectionFragment
 * back in its idle state and opens the full report.
 */
package minerix.com.ebat.cardiagnose;

import minerix.com.ebat.ui.ScanView;

class ScanAnimationListener implements ScanView.OnScanListener {
    final CarDetectionFragment fragment;

    ScanAnimationListener(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanComplete() {
        if (!fragment.obdManager.isDiagnosing()) {
            fragment.showIdleState(false);
            fragment.openFullReport();
        }
    }
}
