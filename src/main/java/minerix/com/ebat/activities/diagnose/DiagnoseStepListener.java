package minerix.com.ebat.activities.diagnose;

import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;

/**
 * Step callbacks for the test screen. Every step is ignored.
 */
class DiagnoseStepListener implements OBD151DataManagerAbstract.StepListener {
    final Test151ObdDataActivity activity;

    DiagnoseStepListener(Test151ObdDataActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onStep(OBD151DataManagerAbstract.DiagnoseStep step, String info, boolean isSuccess) {

    }
}
