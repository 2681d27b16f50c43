/*
 * Click handler that forwards every click on its attached view to the landscape game activity's
 * backToSpaceCup method.
 */
package minerix.com.ebat.activities.game;

import android.view.View;

class GameLandscapeClickListener implements View.OnClickListener {
  final GameLandscapeActivity activity;

  GameLandscapeClickListener(GameLandscapeActivity gameLandscapeActivity) {
    activity = gameLandscapeActivity;
  }

  @Override
  public void onClick(View v) {
    activity.backToSpaceCup();
  }
}
