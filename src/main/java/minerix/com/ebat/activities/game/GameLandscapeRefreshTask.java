/*
 * Day/night theme hook for the landscape game activity: on each theme change the activity
 * reapplies its theme.
 */
package minerix.com.ebat.activities.game;

class GameLandscapeRefreshTask extends DayNightTheme {
  final GameLandscapeActivity activity;

  GameLandscapeRefreshTask(GameLandscapeActivity gameLandscapeActivity) {
    activity = gameLandscapeActivity;
  }

  @Override
  void onThemeChanged() {
    activity.applyTheme();
  }
}
