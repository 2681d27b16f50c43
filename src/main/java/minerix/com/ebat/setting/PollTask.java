/*
 * Repeating runnable that sends a settings query right away and reposts itself every 400 ms.
 */
package minerix.com.ebat.setting;

/**
 * 轮询任务，定期向硬件查询最新的胎压设置。
 */
record PollTask(TpmsSettingFragment owner) implements Runnable {
    @Override
    public void run() {
        owner.handler.removeCallbacks(owner.pollTask);
        owner.scheduleQuery(false);
        // After startPolling resets the count to 0, five queries go out about 400 ms apart; the
        // run that sees 4 stops.
        if (owner.retryCount > 3) {
            owner.handler.removeCallbacks(this);
        } else {
            owner.retryCount++;
            owner.handler.postDelayed(this, 400);
        }
    }
}
