/*
 * Shows an error screen with the text from the launching intent's "msg" extra in a prompt, whose
 * clicks go to ErrorLoginClickListener.
 */
package minerix.com.ebat.activities;

import android.os.Bundle;

import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.ui.helper.PromptHelper;

public class ErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        ActivityAnimator.clearTransition(this);
        // This is null when the intent carries no such extra.
        String msg = getIntent().getStringExtra("msg");
        PromptHelper.showPrompt(this, msg, new ErrorLoginClickListener(this));
    }
}
