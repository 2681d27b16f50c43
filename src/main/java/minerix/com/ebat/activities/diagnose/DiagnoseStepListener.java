/*
 * On START, the status line gets a fixed in-progress message that mentions about 25 seconds. On
 * END, a non-null value is shown as a short toast first, then a final message is chosen by the
 * isExixtBreakCode flag.
 */
package minerix.com.ebat.activities.diagnose;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract;

/**
 * Step callbacks for the test screen: the start and the end of a check are shown in its status line.
 */
class DiagnoseStepListener implements OBD151DataManagerAbstract.StepListener {
    final Test151ObdDataActivity activity;

    DiagnoseStepListener(Test151ObdDataActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onStep(OBD151DataManagerAbstract.DiagnoseStep step, String value, boolean isExixtBreakCode) {
        if (step == OBD151DataManagerAbstract.DiagnoseStep.START) {
            activity.statusView.setText("正在进行车检。。。。。。(大约25s内结束)");
        } else if (step == OBD151DataManagerAbstract.DiagnoseStep.END) {
            if (value != null)
                ToastUtils.showShort(value);
            // True selects the finished text; false selects the text saying the connection dropped
            // before the check completed.
            if (isExixtBreakCode)
                activity.statusView.setText("车检完毕!!!!!!没有车检正在进行。");
            else
                activity.statusView.setText("断开连接，车检未能完成!!!!!!!没有车检正在进行。");
        }
    }
}
