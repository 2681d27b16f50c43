/*
 * Base lifecycle for a diagnosis run over the BLE/OBD link. start checks the MCU version,
 * registers on EventBus and calls the subclass's onStart. stop unregisters, clears the running
 * flag, calls onAbort on success, publishes the END step and lets the subclass reset. Steps reach
 * the StepListener through StepPublishTask, posted on a main-looper handler. sendData frames
 * outgoing commands and writes them only while the link reports upgrade enabled and OBD state 1;
 * otherwise it ends the run.
 */
package minerix.com.ebat.activities.diagnose.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.callback.Callback;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.PacketEncoder;

public abstract class OBD151DataManagerAbstract
{
    /**
     * mainHandler carries subclasses' timeout and finish tasks, and stop clears all of its
     * callbacks. callbackHandler is a separate handler, so step publications posted during stop,
     * such as END, are not removed with them.
     */
    protected final Handler mainHandler;
    private Handler callbackHandler;
    protected MyApplication application;
    /**
     * Set by subclasses when a response arrives; this class only initializes it to false in the
     * constructor.
     */
    protected boolean dataReceived;
    StepListener stepListener;
    protected Callback<byte[]> dataCallback;
    /**
     * isDiagnosing reads this flag without synchronization, while start and stop change it under
     * the instance lock.
     */
    private boolean running = false;
    protected abstract void onReset();
    public abstract void onAbort();
    protected abstract void onStart();
    public  interface StepListener  {
        void onStep(DiagnoseStep step, String message, boolean success);
    }

    public enum DiagnoseStep {
        START,DIAGNOSE_1053_START,DIAGNOSE_1053_END,POWER_SYS_START,POWER_SYS_OT,POWER_SYS_END,DISCHARGE_SYS_START,DISCHARGE_SYS_OT,DISCHARGE_SYS_END,FUELOI_SYS_START,FUELOI_SYS_OT,FUELOI_SYS_END,END;
    }

    protected OBD151DataManagerAbstract() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbackHandler = new Handler(Looper.getMainLooper());
        dataReceived=false;
    }

    // Diagnosis needs MCU software version 3.25 or later
    private boolean isVersionSupported()
    {
        return FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion()<3.25? false:true;
    }

    private void registerBus()
    {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void unregisterBus()
    {
        EventBus.getDefault().unregister(this);
    }

    public   boolean isDiagnosing()
    {
        return running;
    }

    public final synchronized void start() {
        // An unsupported version shows a toast and returns even when a run is already active,
        // because this check comes before the running check.
        if(!isVersionSupported())
        {
            ToastUtils.showLong(R.string.unsuport_diagnose_descri);
            return;
        }
        if(!running)
        {
            // Registering before onStart means a BLE break event can stop the run as soon as
            // requests go out.
            registerBus();
            this.running = true;
            onStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void listenerBleConnectState(BleConnectStateEvent event) {
        if(event != null)
            switch(event.getData())
            {
                case BREAK:
                   LogUtils.debug("TAG", "ble break >>>>>>>>>>>>");
                   stop(null,false);
                    break;
            }
    }

    public final void init(Context context) {
        // The application is taken once from the context and later calls keep the first one.
        // sendData writes nothing until this has been called.
        if (this.application == null)
            this.application = ((MyApplication) context.getApplicationContext());
    }


    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    public void setDataCallback(Callback<byte[]> callback) {
        this.dataCallback = callback;
    }

    public final synchronized void stop(String reason, boolean success) {
        // Order matters here. running is cleared before onAbort and the END step, so responses and
        // timeouts that check isDiagnosing are ignored from then on. onReset and
        // removeCallbacksAndMessages then drop every pending task on mainHandler.
        if (isDiagnosing()) {
            unregisterBus();
            this.running = false;
            if (success)
                onAbort();
            publishStep(DiagnoseStep.END, reason,success);
            onReset();

            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    protected final void publishStep(DiagnoseStep step, String message,boolean success) {
        callbackHandler.post(new StepPublishTask(this, step,message,success));
    }


    protected final boolean sendData(byte[] data) {
        // Returns false whenever nothing is written and leaves the run active when application or
        // data is null or an automatic update is in progress. Only a down link ends the run. The
        // data callback sees the framed bytes, not the raw command.
        if (application != null && data != null&&!BleUpdateActivity.isAutoUpdating()) {

            if(FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                if (FirmwareUpgradeManager.getInstance().getObdState() == 1) {
                    data = PacketEncoder.buildFrame(data);
                    if (dataCallback != null)
                        dataCallback.onResult(data);
                    return application.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", data);
                }
                else
                {
                    LogUtils.debug("TAG", "obd discon >>>>>>>>>>>>");
                    stop(null,false);
                }
            }
            else
            {
                LogUtils.debug("TAG", "ble discon >>>>>>>>>>>> ");
                stop(null,false);
            }
        }
        return false;
    }

}
