/*
 * Runnable that shows a score message on the new landscape activity. It splits the text into a
 * headline and a prompt, fills the two text views and runs a progress indicator on their layout.
 */
package minerix.com.ebat.activities.game;

import minerix.com.ebat.ui.animation.ProgressIndicator;

class GameLandscapeNewSplitTextRunnable implements Runnable {
  final GameLandscapeNewActivity activity;
  final String text;

  GameLandscapeNewSplitTextRunnable(GameLandscapeNewActivity gameLandscapeNewActivity, String s) {
    activity = gameLandscapeNewActivity;
    text = s;
  }

  @Override
  public void run() {
    // text and prompt are separated by a full-width comma
    final String[] parts = text.split("，");
    activity.jiafenText.setText(parts[0]);
    // Precondition: the text must contain a full-width comma. Otherwise split returns one element
    // and this index throws.
    activity.jiafenPromptText.setText(parts[1]);
    new ProgressIndicator().start(activity.jiafenLayout);
  }
}
