/*
 * Repeat-touch animation for a view of the new landscape game activity. The view and duration go
 * straight to RepeatTouchBase, and the path ends at the base class's start position.
 */
package minerix.com.ebat.activities.game;

import android.view.View;

import minerix.com.ebat.ui.animation.RepeatTouchBase;

class GameLandscapeNewRepeatTouch extends RepeatTouchBase {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewRepeatTouch(GameLandscapeNewActivity gameLandscapeNewActivity, View w, long duration) {
    super(w, duration);
    activity = gameLandscapeNewActivity;
  }

  /**
   * Runs to startPosition; GameLandscapeNewRepeatTouchAlt differs only in using endPosition.
   */
  @Override
  protected int[] getPathEnd() {
    return startPosition();
  }
}
