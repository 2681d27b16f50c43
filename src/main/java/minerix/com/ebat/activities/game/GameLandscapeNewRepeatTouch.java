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
   * Repeats over primaryIds; GameLandscapeNewRepeatTouchAlt differs only in using alternateIds.
   */
  @Override
  protected int[] repeatIds() {
    return primaryIds();
  }
}
