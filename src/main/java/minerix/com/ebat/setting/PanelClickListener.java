/*
 * Starts pairing for the tapped wheel. The panel id sets selectedPosition to the same keys
 * updateTyres uses: LF is 2, RF is 1, LR is 4 and RR is 3. Each panel also picks a fixed message.
 */
package minerix.com.ebat.setting;

import android.view.View;

import minerix.com.ebat.R;

class PanelClickListener implements View.OnClickListener {
    final TyrePairFragment owner;

    PanelClickListener(TyrePairFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        boolean allowPair = false;
        String message = "";
        switch (v.getId()) {
            case R.id.lf_Panel:
                this.owner.selectedPosition = 2;
                allowPair = true;
                message = "左前轮匹配开启，请安装传感器";
                break;
            case R.id.rf_Panel:
                this.owner.selectedPosition = 1;
                allowPair = true;
                message = "右前轮匹配开启，请安装传感器";
                break;
            case R.id.lr_Panel:
                this.owner.selectedPosition = 4;
                allowPair = true;
                message = "左后轮匹配开启，请安装传感器";
                break;
            case R.id.rr_Panel:
                this.owner.selectedPosition = 3;
                message = "右后轮匹配开启，请安装传感器";
                allowPair = true;
                break;
        }
        // An id that matches no panel, such as the unit label, leaves allowPair false, so nothing
        // is sent.
        if (allowPair && this.owner.selectedPosition != -1) {
            if (!this.owner.isBleReady()) {
                return;
            }
            // The frame starts with 102, the same function id that reciverPairData checks. Pairing
            // is marked active, and the blink and dialog start, only if the write succeeded.
            if (this.owner.writeBleBytes(new byte[]{102, this.owner.selectedPosition})) {
                this.owner.pairingActive = true;
                this.owner.startBlink(v);
                this.owner.showPairDialog(message);
            }
        }
    }
}
