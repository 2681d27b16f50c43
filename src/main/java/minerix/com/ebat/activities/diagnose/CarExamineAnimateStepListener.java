/*
 * Drives the examine animation from diagnosis step events. On START it spins the score background
 * and animates icon 0. On END it records the error text and the success flag. It finishes the
 * activity right away only when an animator exists and is no longer running.
 */
package minerix.com.ebat.activities.diagnose;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;
import minerix.com.ebat.ui.RotationAnimUtils;

class CarExamineAnimateStepListener implements OBD151DataManagerAbstract.StepListener {
    final CarExamineAnimateActivity activity;

    CarExamineAnimateStepListener(CarExamineAnimateActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onStep(OBD151DataManagerAbstract.DiagnoseStep step, String error, boolean isSuccess) {
        // Step names are logged only in debuggable builds.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            LogUtils.debug("TAG", "OUT >>>>>>>> " + step.name());
        }
        if (step == OBD151DataManagerAbstract.DiagnoseStep.START) {
            //发起请求后，背景开始转动
            RotationAnimUtils.startRotation(activity.scoreBgImage);
            activity.animateIcon(0);
        } else if (step == OBD151DataManagerAbstract.DiagnoseStep.END) {
            // The outcome is stored before the check below. This way it is still kept when the
            // animator is null or still running and no finish happens here.
            activity.pendingError = error;
            activity.pendingFinish = isSuccess;
            if (activity.animator != null && !activity.animator.isRunning()) {
                activity.finishWithError(error, isSuccess);
            }
        }
    }
}
