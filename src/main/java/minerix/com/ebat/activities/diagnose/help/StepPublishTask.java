/*
 * Delivers one step, message and success flag to the manager's StepListener when run on the
 * handler's looper. The listener is read at run time, not at posting, so whichever listener is set
 * when the task runs receives the step. With no listener set, the step is only logged.
 */
package minerix.com.ebat.activities.diagnose.help;

import minerix.com.commonmodule.utils.LogUtils;

class StepPublishTask implements Runnable
{
    final OBD151DataManagerAbstract manager;
    final OBD151DataManagerAbstract.DiagnoseStep step;
    final String message;
    final boolean success;
    StepPublishTask(OBD151DataManagerAbstract manager,OBD151DataManagerAbstract.DiagnoseStep step,String message,boolean success)
    {
        this.manager=manager;
        this.step=step;
        this.message=message;
       this.success=success;
    }
    @Override
    public void run() {
        if (manager.stepListener != null)
            manager.stepListener.onStep(step, message,success);
        else
            LogUtils.debug("TAG", "publishStep >>>>>>>>mCallBack = null ");
    }
}
