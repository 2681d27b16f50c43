package minerix.com.ebat.setting;

/**
 * Polling step for the pressure screen. Each run sends one query and schedules itself again 700 ms
 * later, until retryCount reaches 5. Starting from 0 this sends five queries, and the sixth run
 * neither sends nor reposts.
 */
class PollRefreshRunnable implements Runnable {
    final TpmsPressureFragment owner;

    PollRefreshRunnable(TpmsPressureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.retryCount < 5) {
            owner.retryCount++;
            owner.sendQueryCommand();
            // Removing pending copies first keeps at most one scheduled run.
            owner.refreshHandler.removeCallbacks(this);
            owner.refreshHandler.postDelayed(this, 700);
        }
    }
}
