/*
 * Connects UpdateManager's outcomes to the welcome screen. An error shows a prompt whose button
 * finishes the activity, and installApk finishes it directly. When no update is needed,
 * NavigateTask moves on to SpaceCupActivity after 1.5 seconds.
 */
package minerix.com.ebat.activities.welcome;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import minerix.com.ebat.download.UpdateManager;
import minerix.com.ebat.ui.helper.PromptHelper;

/**
 * UpdateManager implementation bridged into WelcomeActivity callbacks.
 *
 * No update continues to SpaceCup after a short delay; an error prompt exits splash.
 */
class UpdateProgressHelper extends UpdateManager {
    final WelcomeActivity activity;

    UpdateProgressHelper(final WelcomeActivity activity, Context context, final NumberProgressBar progressBar, final TextView textView) {
        super(context, progressBar, textView);
        this.activity = activity;
    }

    @Override
    public void showError(String msg) {
        // FinishClickListener closes the welcome screen without opening the next one.
        PromptHelper.showPrompt(this.activity, msg, new FinishClickListener(this));
    }

    @Override
    public void installApk() {
        this.activity.finish();
    }

    @Override
    public void onNoUpdate() {
        // A new Handler binds to the calling thread's Looper, so onNoUpdate must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new NavigateTask(this), 1500L);
    }
}
