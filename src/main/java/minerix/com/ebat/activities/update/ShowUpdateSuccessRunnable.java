/*
 * Shows the OBD firmware success prompt, which says the device is restarting. Its button closes
 * the OBD screen through FinishDialogListener.
 */
package minerix.com.ebat.activities.update;

import minerix.com.ebat.ui.helper.PromptHelper;

class ShowUpdateSuccessRunnable implements Runnable {

    final ObdUpdateListener owner;

    ShowUpdateSuccessRunnable(ObdUpdateListener l) {
        owner = l;
    }

    @Override
    public void run() {
        PromptHelper.showPrompt(owner.activity, "OBD固件升级成功,\n蝠魔方固件正在重启.", new FinishDialogListener(this));
    }

}
