package minerix.com.ebat.activities.welcome;

/**
 * Pauses intro video while first-launch policy dialog is displayed.
 */
class PauseVideoTask implements Runnable {
    final WelcomeActivity activity;

    PauseVideoTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.videoView.pause();
    }

}
