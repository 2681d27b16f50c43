/*
 * Pushes one progress reading onto BleUpdateActivity's views through the owning BleUpdateListener:
 * the bar's max and position, a percent label, and the label's horizontal offset.
 */
package minerix.com.ebat.activities.update;

class BleProgressTask implements Runnable {
    final BleUpdateListener owner;
    final float maxValue;
    final float progressValue;
    @Override
    public void run() {
        owner.activity.progressBar.setMax((int) maxValue);
        owner.activity.progressBar.setProgress((int) progressValue);
        // This is float division: 50 of 200 gives 0.25, which is shown as 25% and slides the label
        // a quarter of the bar width. The int cast truncates, so 0.999 shows 99%.
        float progress = progressValue / maxValue;
        owner.activity.currentUpdateValueText.setText((int) (progress * 100) + "%");
        owner.setViewTranslationX(owner.activity.currentUpdateValueText, owner.activity.progressBar.getWidth(), progress);
    }

    BleProgressTask(BleUpdateListener owner, float maxValue, float progressValue) {
        this.owner = owner;
        this.maxValue = maxValue;
        this.progressValue = progressValue;
    }
}
