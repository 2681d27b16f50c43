/*
 * Turns the voice alarm on when its open icon is tapped; a tap while it is already on does
 * nothing.
 */
package minerix.com.ebat.setting;

import android.view.View;

class VoiceAlarmOpenClickListener implements View.OnClickListener {
    final VoiceAlarmSwitch  vw;

    VoiceAlarmOpenClickListener(VoiceAlarmSwitch vw) {
        this.vw = vw;
    }
    @Override
    public void onClick(View v) {
        if(!vw.isOpen){
            vw.setOpen(true);
        }
    }
}
