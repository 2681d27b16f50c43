package minerix.com.ebat.setting;

/**
 * Delayed task that only closes the owner's progress indicator.
 */
class RefreshRunnable implements Runnable {
    final TpmsSettingFragment owner;

    RefreshRunnable(TpmsSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dismissProgressHud();
    }
}
