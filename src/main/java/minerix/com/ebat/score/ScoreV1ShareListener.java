/*
 * Click handler for the V1 dialog's honk text: it opens ShareActivity from the controller's
 * context and then dismisses the dialog.
 */
package minerix.com.ebat.score;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.share.ShareActivity;

class ScoreV1ShareListener implements View.OnClickListener {
    final ScoreV1Controller owner;

    ScoreV1ShareListener(ScoreV1Controller owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context, ShareActivity.class));
        owner.dialog.dismiss();
    }
}
