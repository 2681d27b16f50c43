/*
 * Shared click handler for the tyre panels, the limit plus and minus buttons, and the save button
 * of the pairing screen. Limit buttons and save act in any mode, while a tyre panel only starts
 * pairing when pair mode is selected. In that case the panel sets the activity's flag to the
 * tyre's number and writes a two-byte command carrying it. If the write succeeds, it shows the
 * prompt, blinks the panel and starts the countdown.
 */
package minerix.com.ebat.activities.tpms;

import android.view.View;

import minerix.com.ebat.R;

/**
 * Shared click listener implementation (android.view.View.OnClickListener)
 */
class TyreClickListener implements android.view.View.OnClickListener {
    final TpmsPairActivity activity;

    TyreClickListener(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shouldSendCommand = false;
        String tyreName = "";
        String prompt = "";

        // Reset on every click, so a non-tyre click or a tyre click outside pair mode leaves flag
        // at -1 and sends nothing.
        activity.flag = -1;

        switch (v.getId()) {
            case R.id.rightFrontTyrePanal:
                // Each tyre maps to a fixed flag from 1 to 4; right front gives 1.
                if (activity.selectedRadioId == R.id.radioBtnPair) {
                    activity.flag = 1;
                    tyreName = "右前";
                    prompt = "右前轮匹配开启，请安装传感器";
                    shouldSendCommand = true;
                }
                break;
            case R.id.leftFrontTyrePanal:
                if (activity.selectedRadioId == R.id.radioBtnPair) {
                    activity.flag = 2;
                    tyreName = "左前";
                    prompt = "左前轮匹配开启，请安装传感器";
                    shouldSendCommand = true;
                }
                break;
            case R.id.rightBackTyrePanal:
                if (activity.selectedRadioId == R.id.radioBtnPair) {
                    activity.flag = 3;
                    tyreName = "右后";
                    prompt = "右后轮匹配开启，请安装传感器";
                    shouldSendCommand = true;
                }
                break;
            case R.id.leftBackTyrePanal:
                if (activity.selectedRadioId == R.id.radioBtnPair) {
                    activity.flag = 4;
                    tyreName = "左后";
                    prompt = "左后轮匹配开启，请安装传感器";
                    shouldSendCommand = true;
                }
                break;
            case R.id.subHigAirWarn:
                activity.adjustHighAir(false);
                break;
            case R.id.addHigAirValue:
                activity.adjustHighAir(true);
                break;
            case R.id.subLowAirWarn:
                activity.adjustLowAir(false);
                break;
            case R.id.addLowAirValue:
                activity.adjustLowAir(true);
                break;
            case R.id.subTpWarn:
                activity.adjustTpValue(false);
                break;
            case R.id.addTpValue:
                activity.adjustTpValue(true);
                break;
            case R.id.saveTpmsSettingBtn:
                // Saves only when the button's tag is Boolean true; a missing or non-Boolean tag
                // does nothing, and the button hides only when saveSettings reports success.
                if (activity.saveButton.getTag() instanceof Boolean && ((Boolean) activity.saveButton.getTag())) {
                    if (activity.saveSettings(activity.apValues[0],
                            activity.apValues[1], activity.apValues[2])) {
                        activity.saveButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

        if (shouldSendCommand && activity.flag != -1) {
            // Without BLE ready the click is dropped silently, with no prompt or countdown.
            if (!activity.isBleReady()) {
                return;
            }
            // The second byte is the flag, so left back sends {102, 4}; the prompt, isPairStart,
            // blink and countdown change only if the write returns true.
            if (activity.writeToDevice(new byte[]{102, (byte) activity.flag})) {
                activity.bottomDescri.setText(prompt);
                activity.isPairStart = true;
                activity.blinkView(v);
                activity.startCountdown(tyreName);
            }
        }
    }
}
