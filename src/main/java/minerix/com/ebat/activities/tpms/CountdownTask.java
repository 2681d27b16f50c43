/*
 * Counts the pairing hud down once per second by reposting itself on the activity handler. Each
 * tick shows the remaining count in the hud label. When the count reaches zero it dismisses the
 * hud and shows the time-out text.
 */
package minerix.com.ebat.activities.tpms;

import android.widget.TextView;

import minerix.com.ebat.R;

/**
 * Countdown runnable that updates the hud text and finally dismisses it on timeout.
 */
class CountdownTask implements Runnable {
    final TpmsPairActivity activity;

    CountdownTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Drops any queued copy first so only one tick stays pending; if pairHud is null, nothing
        // is reposted and the countdown stops.
        activity.handler.removeCallbacks(this);
        if (activity.pairHud != null) {
            activity.others--;
            activity.pairHud.setLabel(String.format(activity.formatDescri + activity.paringDescri, "" + activity.others));
            if (activity.others > 0) {
                activity.handler.postDelayed(this, 1000);
            } else {
                activity.dismissPairHud(true);
                TextView bottomDescri = activity.bottomDescri;
                if (bottomDescri != null) {
                    bottomDescri.setText(R.string.descri_pair_time_out);
                }
            }
        }
    }
}
