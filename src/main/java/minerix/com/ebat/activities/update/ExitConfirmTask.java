/*
 * Tick counter for the update menu that, once its count is reached, shows a confirm dialog saying
 * the app will close and must be restarted.
 */
package minerix.com.ebat.activities.update;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.utils.TickCounter;

class ExitConfirmTask extends TickCounter {
    final UpdateMenuActivity activity;
    ExitConfirmTask(UpdateMenuActivity soleOwner0) {
        super();
        activity = soleOwner0;
    }

    @Override
    protected void onCountReached() {
        // Setting canceled-on-touch-outside to false means the dialog closes only through its
        // buttons, and confirming hands control to LogoutClickListener.
        PromptHelper.showConfirm(activity, ApiConfig.getSwitchPrompt()+"\napp将关闭，请重新启动", new LogoutClickListener(this), null).setCanceledOnTouchOutside(false);

    }
}
