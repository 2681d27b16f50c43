/*
 * Treats two image views as an on/off toggle for the voice alarm: each icon's listener calls
 * setOpen, which marks the chosen icon checked and the other unchecked. isOpen and state (1 on, 0
 * off) record the choice.
 */
package minerix.com.ebat.setting;

import android.view.View;
import android.widget.ImageView;

import minerix.com.ebat.R;

public class VoiceAlarmSwitch {
    private final ImageView openIcon;
    private final ImageView closeIcon;
    boolean isOpen;
    /**
     * Null until setOpen is first called, so getState returns null before any choice is made.
     */
    private Integer state;
    /**
     * Does not call setOpen, so both icons keep their layout backgrounds until the first choice.
     */
    public VoiceAlarmSwitch(View root) {
        this.openIcon =  root.findViewById(R.id.voiceAlarmIvOpen);
        this.closeIcon =  root.findViewById(R.id.voiceAlarmIvClose);

        openIcon.setOnClickListener(new VoiceAlarmOpenClickListener(this));
        closeIcon.setOnClickListener(new VoiceAlarmCloseClickListener(this));
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        if(isOpen){
            this.state=1;
            openIcon.setBackgroundResource(R.drawable.tkb_checked);
            closeIcon.setBackgroundResource(R.drawable.tkb_notchecked);
        }else {
            this.state=0;
            openIcon.setBackgroundResource(R.drawable.tkb_notchecked);
            closeIcon.setBackgroundResource(R.drawable.tkb_checked);

        }
    }

    public Integer getState(){
        return this.state;
    }
}
