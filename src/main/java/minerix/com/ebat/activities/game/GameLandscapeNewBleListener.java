/*
 * Firmware-upgrade callback that sends the new landscape game activity back to the space cup
 * screen once the upgrade manager reports ready.
 */
package minerix.com.ebat.activities.game;

import minerix.com.ebat.service.FirmwareUpgradeManager;

class GameLandscapeNewBleListener implements FirmwareUpgradeManager.UpgradeCallback {

  final GameLandscapeNewActivity activity;

  GameLandscapeNewBleListener(GameLandscapeNewActivity gameLandscapeNewActivity) {
    activity = gameLandscapeNewActivity;
  }

  @Override
  public void onReady() {
    activity.backToSpaceCup();
  }
}
