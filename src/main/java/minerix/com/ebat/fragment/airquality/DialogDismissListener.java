/*
 * Start button of the calibration dialog: sends the TVOC recalibrate command through
 * BleCommandSender, then dismisses the dialog stored on the statistics fragment if it is still
 * showing.
 */
package minerix.com.ebat.fragment.airquality;

import android.view.View;

import minerix.com.ebat.service.firmware.BleCommandSender;

class DialogDismissListener implements View.OnClickListener {
    final CalibrateClickListener owner;

    DialogDismissListener(CalibrateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BleCommandSender.sendTvocRecalibrate();
        if (owner.owner.calibrateDialog.isShowing())
            owner.owner.calibrateDialog.dismiss();
    }
}
