/*
 * Repeat-touch animation for a view of the new landscape game activity. It passes the view and
 * duration to RepeatTouchBase, and its path ends at the base class's end position.
 */
package minerix.com.ebat.activities.game;

import android.view.View;

import minerix.com.ebat.ui.animation.RepeatTouchBase;

class GameLandscapeNewRepeatTouchAlt extends RepeatTouchBase {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewRepeatTouchAlt(GameLandscapeNewActivity gameLandscapeNewActivity, View w, long duration) {
    super(w, duration);
    activity = gameLandscapeNewActivity;
  }

  /**
   * Same as GameLandscapeNewRepeatTouch except that it runs to endPosition.
   */
  @Override
  protected int[] getPathEnd() {
    return endPosition();
  }
}
