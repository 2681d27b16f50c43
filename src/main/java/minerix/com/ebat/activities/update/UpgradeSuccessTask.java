/*
 * Shows a success prompt on the silent-update activity; the prompt's button is a
 * FinishClickListener, which closes the activity when clicked.
 */
package minerix.com.ebat.activities.update;

import minerix.com.ebat.ui.helper.PromptHelper;

class UpgradeSuccessTask implements Runnable {
    final UpdateResultListener resultListener;

    @Override
    public void run() {
        PromptHelper.showPrompt(resultListener.activity, "蝠魔方固件升级成功,\n蝠魔方固件正在重启.", new FinishClickListener(this));
    }

    UpgradeSuccessTask(UpdateResultListener updateResultListener) {
        resultListener = updateResultListener;
    }
}
