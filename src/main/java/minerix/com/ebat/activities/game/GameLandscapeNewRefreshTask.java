/*
 * Day/night theme hook for the new landscape activity: on each theme change the activity reapplies
 * its theme.
 */
package minerix.com.ebat.activities.game;

class GameLandscapeNewRefreshTask extends DayNightTheme {

  final GameLandscapeNewActivity activity;

  GameLandscapeNewRefreshTask(GameLandscapeNewActivity gameLandscapeNewActivity) {
    activity = gameLandscapeNewActivity;
  }

  @Override
  void onThemeChanged() {
    activity.applyTheme();
  }
}
