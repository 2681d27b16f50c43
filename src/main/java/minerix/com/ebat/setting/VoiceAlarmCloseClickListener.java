/*
 * Turns the voice alarm off when its close icon is tapped; a tap while it is already off does
 * nothing.
 */
package minerix.com.ebat.setting;

import android.view.View;

class VoiceAlarmCloseClickListener implements View.OnClickListener {
   final VoiceAlarmSwitch vw;

    VoiceAlarmCloseClickListener(VoiceAlarmSwitch vw) {
        this.vw = vw;
    }
    @Override
    public void onClick(View v) {
        if(vw.isOpen){
            vw.setOpen(false);
        }
    }
}
