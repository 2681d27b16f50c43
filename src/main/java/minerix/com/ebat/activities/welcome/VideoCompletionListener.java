/*
 * Set on the intro video in WelcomeActivity.onCreate; the agreement, permission and request steps
 * go ahead whether or not playback has ended.
 */
package minerix.com.ebat.activities.welcome;

import android.media.MediaPlayer;

/**
 * Intro video completion hook; does nothing.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final WelcomeActivity activity;

    VideoCompletionListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

}
