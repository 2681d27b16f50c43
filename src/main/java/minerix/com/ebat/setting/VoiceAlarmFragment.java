/*
 * Mirrors two device alarm switches and saves them over BLE. loadContent registers for EventBus
 * events and sends a status request. The reply arrives as a StatusFlagsHolder whose byte 6 selects
 * the action: 0x82 sets the switches from bit0 and bit1, and 0x83 closes the progress dialog that
 * VoiceAlarmSaveListener opened and confirms the save. The handler relies on bindViews having
 * created both switches and the dialog.
 */
package minerix.com.ebat.setting;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.event.StatusFlagsHolder;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.service.firmware.BleCommandSender;
import minerix.com.ebat.ui.progress.ProgressHelper;

public class VoiceAlarmFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_alarm;
    }
    VoiceAlarmSwitch voiceAlarmDianYa;
    VoiceAlarmSwitch voiceAlarmAirMonitor;
    /**
     * Shown by VoiceAlarmSaveListener when a save is sent, and dismissed on the 0x83 reply.
     */
    ProgressHelper progressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in loadContent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiver1082(StatusFlagsHolder holder){
        byte type=holder.bytes[6];
        if (type==(byte)0x82){
            // Only the values 0 and 1 act; any other bit value leaves that switch unchanged.
            if (holder.bit0==0){
                voiceAlarmDianYa.setOpen(false);
            }
            if (holder.bit0==1){
                voiceAlarmDianYa.setOpen(true);
            }
            if (holder.bit1==0) {
                voiceAlarmAirMonitor.setOpen(false);
            }
            if (holder.bit1==1) {
                voiceAlarmAirMonitor.setOpen(true);
            }
        }else if (type==(byte)0x83){//回应设置广播
            progressDialog.dismiss();
            ToastUtils.showShort(getString(R.string.save_success1));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    protected void bindViews(View mainView) {
        progressDialog = new ProgressHelper(getContext(), getString(R.string.setting));

        View rlDianYa = mainView.findViewById(R.id.VoiceAlarmRlDianYa);
        View rlAirMonitor = mainView.findViewById(R.id.VoiceAlarmRlAirMonitor);
        voiceAlarmDianYa = new VoiceAlarmSwitch(rlDianYa);
        voiceAlarmAirMonitor = new VoiceAlarmSwitch(rlAirMonitor);
        // Both switches start open until the status reply overrides them.
        voiceAlarmDianYa.setOpen(true);
        voiceAlarmAirMonitor.setOpen(true);
        View btnSave = mainView.findViewById(R.id.LED_btn_save);
        btnSave.setOnClickListener(new VoiceAlarmSaveListener(this));

    }
    @Override
    protected void loadContent() {
        EventBus.getDefault().register(this);
        BleCommandSender.sendStatusRequest();
    }
}
