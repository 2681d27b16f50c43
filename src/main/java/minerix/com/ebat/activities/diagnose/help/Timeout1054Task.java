/*
 * Runs 2 seconds after a 1054 send with no response and resends the last command. It fails the run
 * with the 1054 failure message once the current payload has been resent 5 times or the phase has
 * used 15 resends.
 */
package minerix.com.ebat.activities.diagnose.help;

import minerix.com.ebat.R;

class Timeout1054Task implements Runnable
{
    final Obd1054DataManager owner;
    Timeout1054Task(Obd1054DataManager g1){owner=g1;}
    @Override
    public void run() {
        if (owner.sendAttempts < 15) {
            if (owner.consecutiveAttempts < 5) {
                owner.resend();
            } else {
                owner.stop(owner.application.getString(R.string.diagnose_get1054_fail), false);

            }
        } else
            owner.stop(owner.application.getString(R.string.diagnose_get1054_fail), false);
    }
}
