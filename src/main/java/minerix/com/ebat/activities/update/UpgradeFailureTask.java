/*
 * Reports a failed upgrade to the helper with a fixed message, then resets the helper; the report
 * comes before the reset.
 */
package minerix.com.ebat.activities.update;

class UpgradeFailureTask implements Runnable {

    final BleHardWareUpdateHelpChange updateHelper;

    @Override
    public void run() {
        updateHelper.notifyResult(false, "蝠魔方升级失败，请重新升级");
        updateHelper.reset();
    }

    UpgradeFailureTask(BleHardWareUpdateHelpChange updateHelper) {
        this.updateHelper = updateHelper;
    }
}
