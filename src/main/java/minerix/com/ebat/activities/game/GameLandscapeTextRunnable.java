/*
 * Runnable that puts a score message into the landscape activity's jiafenText view. It then fades
 * that view out while sliding it by -70 dp, converted to pixels.
 */
package minerix.com.ebat.activities.game;

import com.blankj.utilcode.util.ConvertUtils;
import minerix.com.ebat.ui.helper.ViewFadeAnimator;

class GameLandscapeTextRunnable implements Runnable {
  final GameLandscapeActivity activity;
  final String text;

  GameLandscapeTextRunnable(GameLandscapeActivity gameLandscapeActivity, String s) {
    activity = gameLandscapeActivity;
    text = s;
  }

  @Override
  public void run() {
    activity.jiafenText.setText(text);
    ViewFadeAnimator.fadeOutAndSlide(activity.jiafenText, -ConvertUtils.dp2px(70.0F));
  }
}
