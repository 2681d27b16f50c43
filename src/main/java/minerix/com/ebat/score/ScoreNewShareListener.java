/*
 * Click handler for the honk area: it starts ShareActivity from the controller's context and then
 * dismisses the score dialog.
 */
package minerix.com.ebat.score;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.share.ShareActivity;

class ScoreNewShareListener implements View.OnClickListener {
    final ScoreNewController owner;

    ScoreNewShareListener(ScoreNewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context, ShareActivity.class));
        owner.dialog.dismiss();
    }
}
