/*
 * Click handler for the new landscape game activity: any click on its view calls the activity's
 * backToSpaceCup method.
 */
package minerix.com.ebat.activities.game;

import android.view.View;

class GameLandscapeNewClickListener implements View.OnClickListener {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewClickListener(GameLandscapeNewActivity gameLandscapeNewActivity) {
    activity = gameLandscapeNewActivity;
  }

  @Override
  public void onClick(View view) {
    activity.backToSpaceCup();
  }
}
