/*
 * Handles clicks on the car check screen's scan button, start button and result panel, acting
 * directly on the package-visible fields of CarDetectionFragment. The scan button resets the views
 * and lists and posts the first ScanStepRunner step, while the start button checks connection
 * state and then clicks the scan button.
 */
package minerix.com.ebat.carstatus;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.CarDetectionItemBean;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.BleDataParser;
import minerix.com.ebat.utils.CommandCodes;

class ScanClickListener implements View.OnClickListener {
    final CarDetectionFragment fragment;

    ScanClickListener(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScanState:
                // Resets the result views, restarts the scan animation, hands both adapters the
                // keywords from BleDataParser and empties the result lists before the first step.
                fragment.scanButton.setVisibility(View.VISIBLE);
                fragment.resultPanel.setVisibility(View.GONE);
                fragment.resultDescri.setVisibility(View.GONE);
                fragment.resultDescriLine.setVisibility(View.GONE);
                fragment.resetScanView();
                fragment.clearSelection();
                fragment.scanAdapter.setValues(BleDataParser.getKeywords());
                fragment.fitAdapter.setValues(BleDataParser.getKeywords());
                fragment.exceptionItems.clear();
                fragment.normalItems.clear();
                fragment.markResult.setText("");
                // Puts scanAdapter back in case a previous scan left fitAdapter showing.
                fragment.recyclerView.setAdapter(fragment.scanAdapter);
                fragment.setupDividers();
                fragment.scanAdapter.selectPosition(0, false);
                CarDetectionItemBean detectionItemBean = fragment.scanItems.get(fragment.scanAdapter.getSelectedPosition());
                detectionItemBean.getItem().setChecked(true);
                fragment.scanAdapter.notifyDataSetChanged();
                // The first row is always counted as normal without checking isException; the
                // runner carries on from position 1.
                fragment.normalItems.add(detectionItemBean);
                fragment.handler.post(fragment.scanStepRunner);
                break;
            case R.id.scanFitAppCompatButton:
                // The tag comes from updateButtons: true with OBD state 1, false otherwise. Any
                // other tag, such as none before updateButtons has run, makes the click do
                // nothing.
                Object tag = v.getTag();
                if (tag instanceof Boolean) {
                    if ((boolean) tag) {
                        // With tag true, a toast stops the click when hardware is not connected or
                        // upgrading is off, when OBD state is not 1, or when there are no
                        // keywords; that last case sends cmd1016 first.
                        if (!MyApplication.getInstance().isHardwareConnected() ||
                                !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                            ToastUtils.showShort(R.string.descri_un_connected_un_detection);
                            break;
                        } else if (FirmwareUpgradeManager.getInstance().getObdState() != 1) {
                            ToastUtils.showShort(R.string.descri_no_have_product_obd);
                            break;
                        } else if (BleDataParser.getKeywords() == null) {
                            fragment.sendScanFrame(CommandCodes.cmd1016);
                            ToastUtils.showShort(R.string.descri_no_have_product_obd);
                            break;
                        }
                    } else {
                        // With tag false, cmd1016 is sent without any checks and the scan starts
                        // anyway.
                        fragment.sendScanFrame(CommandCodes.cmd1016);
                    }
                    fragment.scanFitPanel.setVisibility(View.GONE);
                    // performClick runs the btnScanState branch of this same listener.
                    fragment.scanButton.performClick();
                }
                break;
            case R.id.scnResultPanal:
                fragment.scanFitPanel.setVisibility(View.VISIBLE);
                fragment.refreshUi();
                break;
            default:
                break;
        }
    }
}
