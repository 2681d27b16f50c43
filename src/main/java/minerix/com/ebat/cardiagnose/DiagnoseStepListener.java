/*
 * Receives examination progress from the OBD data manager and drives a CarDetectionFragment. On
 * START it sets the duration text to "100" and switches to the in-progress view, and on END it
 * hands the error text and completion flag to the fragment. Each step name is logged in debug
 * builds, and other steps change nothing else.
 */
package minerix.com.ebat.cardiagnose;

import com.blankj.utilcode.util.AppUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;

class DiagnoseStepListener implements OBD151DataManagerAbstract.StepListener {
    final CarDetectionFragment fragment;

    DiagnoseStepListener(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStep(OBD151DataManagerAbstract.DiagnoseStep step, String errorText, boolean completed) {
        if (AppUtils.isAppDebug()) LogUtils.debug("TAG", "OUT >>>>>>>> " + step.name());
        if (step == OBD151DataManagerAbstract.DiagnoseStep.START) {
            fragment.setDurationText(fragment.durationText, "100");
            fragment.showDiagnosingState();
        } else if (step == OBD151DataManagerAbstract.DiagnoseStep.END) {
            fragment.onDiagnoseResult(errorText, completed);
        }
    }
}
