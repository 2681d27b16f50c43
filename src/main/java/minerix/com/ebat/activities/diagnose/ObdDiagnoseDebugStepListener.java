/*
 * Reacts to steps of the debug diagnosis. START only shows a toast. END appends an END line to the
 * display, redraws it and shows a toast. When the run captured any hex frames, it also writes them
 * to the log file and clears the log buffer.
 */
package minerix.com.ebat.activities.diagnose;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;

class ObdDiagnoseDebugStepListener implements OBD151DataManagerAbstract.StepListener {
    final ObdDiagnoseDebugActivity activity;

    ObdDiagnoseDebugStepListener(ObdDiagnoseDebugActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onStep(OBD151DataManagerAbstract.DiagnoseStep step, String data, boolean isSuccess) {

        // Calling equals on the constant means a null step throws nothing and simply matches
        // neither branch.
        if (OBD151DataManagerAbstract.DiagnoseStep.START.equals(step)) {
            ToastUtils.showShort("开始体检");
        } else if (OBD151DataManagerAbstract.DiagnoseStep.END.equals(step)) {
            activity.displayBuffer.append("END");
            activity.displayBuffer.append("\n");
            activity.refreshContent();
            ToastUtils.showShort("体检结束");
            String appendData = activity.logBuffer.toString();
            if (appendData != null) {
                int len = appendData.length();
                if (len > 0) {
                    //写到log文件
                    ObdDiagnoseDebugActivity.writeLog(appendData);
                    //清空缓存
                    activity.logBuffer.delete(0, len);
                }
            }
        }
    }
}
