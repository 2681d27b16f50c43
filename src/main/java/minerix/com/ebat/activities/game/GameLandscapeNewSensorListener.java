/*
 * Dimension listener that drives the new landscape activity's animations and car background from
 * scale and offset updates.
 */
package minerix.com.ebat.activities.game;

import minerix.com.ebat.interfaces.DimensionListener;
import minerix.com.ebat.service.DrivingDataManager;

class GameLandscapeNewSensorListener implements DimensionListener {
  final GameLandscapeNewActivity activity;

  GameLandscapeNewSensorListener(GameLandscapeNewActivity gameLandscapeNewActivity) {
    activity = gameLandscapeNewActivity;
  }

  @Override
  public void onScaleChanged(float scaleX, final float scaleY) {
    // A scale change first starts and then stops animations with the X scale, and then redraws the
    // car from the X scale and the current level. The Y scale is not used.
    activity.startAnimations(scaleX);
    activity.stopAnimations(scaleX);
    activity.updateCarBackground(scaleX, DrivingDataManager.getInstance().getCurrentLevel());
  }

  @Override
  public void onOffsetChanged(int offsetX, int offsetY) {
    // An offset change redraws the car from the current speed and the X offset only.
    activity.updateCarBackground(DrivingDataManager.getInstance().getCurrentSpeed(), offsetX);
  }
}
