/*
 * Runnable that, when run, starts the treeRightAnimator held by the new landscape game activity.
 */
package minerix.com.ebat.activities.game;

class GameLandscapeNewRefreshRunnable implements Runnable {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewRefreshRunnable(GameLandscapeNewActivity gameLandscapeNewActivity) {
    activity = gameLandscapeNewActivity;
  }

  @Override
  public void run() {
    activity.treeRightAnimator.start();
  }
}
