/*
 * Runs the first diagnosis phase. It sends the 1053 request and feeds each response into a
 * CarBreakCodeGroup. It moves on through on1053Finished once the group reports the data end, or
 * when the 5-second Poll1053Task decides to. Subclasses extend on1053Finished to start later
 * phases. The timeout task, sendCount, responseReceived and codeGroup are shared with Poll1053Task
 * in the same package. codeGroup is only created in onStart, so responses are only parsed after
 * start has run.
 */
package minerix.com.ebat.activities.diagnose.help;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.CarBreakCodeGroup;
import minerix.com.ebat.event.DiagnoseDataEvent;
import minerix.com.ebat.utils.CommandCodes;

public abstract class Cmd1053DiagnoseManager extends OBD151DataManagerAbstract {
    private long startTime = -1;
    private float progress = 0;
    private int sendCount = 1;
    /**
     * Set by any parsed response and cleared on each send, so Poll1053Task can tell whether the
     * latest request got data.
     */
    boolean responseReceived = false;
    CarBreakCodeGroup codeGroup;
    private Runnable timeoutTask=new Poll1053Task(this);

    void retry1053()
    {
        // onStart resets sendCount to 0, so retries go ahead while the count is 0 through 10. That
        // allows the first send plus 11 retries, 12 requests in all, before the run stops with the
        // 1053 failure message.
        if (sendCount <= 10) {
            sendCount++;
            if (isDiagnosing()) {
                send1053Request();
            } else {
                LogUtils.debug("TAG", "1053>>>>>>>>>>>> isDiagnoseing = false");
                stop(null, false);
            }
        } else {
            LogUtils.debug("TAG", "1053>>>>>>>>>>>> Cmd1053SendCount > 5");
            stop(this.application.getString(R.string.diagnose_get1053_fail), false);
        }
    }

    private void send1053Request() {
        if (codeGroup != null)
            codeGroup.clearCode1053List();
        responseReceived = false;
        // Removing before posting keeps a single pending timeout, so a retry does not leave an
        // older 5-second check running.
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.postDelayed(timeoutTask, 5000);
        sendData(CommandCodes.cmd1053);
    }

    @Override
    protected final void onStart() {
        startTime = System.currentTimeMillis();
        // Progress acts as a score that starts at 100 and is lowered by subclasses through
        // setProgress.
        progress = 100;
        sendCount = 0;
        codeGroup = new CarBreakCodeGroup();
        publishStep(DiagnoseStep.START,null,false);
        publishStep(DiagnoseStep.DIAGNOSE_1053_START,null,false);
        send1053Request();
    }

    protected void on1053Finished() {
        publishStep(DiagnoseStep.DIAGNOSE_1053_END,null,false);
    }

    public long getStartTime() {
        return startTime;
    }

    public float getProgress() {
        return progress;
    }

    public CarBreakCodeGroup getCodeGroup() {
        return codeGroup;
    }

    protected void setProgress(float progress) {
        this.progress = progress;
        // Negative values are clamped to 0; no upper bound is applied.
        if (this.progress < 0)
            this.progress = 0;
    }

    public void onDataReceived(byte[] data) {
        // Data arriving while no run is active is ignored entirely, including the data callback.
        if (isDiagnosing()) {
            if (dataCallback != null)
                dataCallback.onResult(data);
            if (data != null && codeGroup != null) {
                codeGroup.parseData(data);
                dataReceived = true;
                responseReceived = true;
                EventBus.getDefault().post(new DiagnoseDataEvent(true));
                // Once the group reports its data end, the pending timeout is cancelled and
                // finishing is posted to mainHandler, so on1053Finished runs on the main looper.
                if (codeGroup.isReceviceDataEnd()) {
                    mainHandler.removeCallbacks(timeoutTask);
                    mainHandler.post(new FinishTask(this));
                }
            }
        }
    }

    @Override
    protected void onReset() {
        mainHandler.removeCallbacks(timeoutTask);
        sendCount = 0;
    }


}
