/*
 * Runs 5 seconds after each 1052 request that gets no positive reply. While fewer than two
 * requests have gone out, it sends another, or ends the run if it is no longer active. After the
 * second request it ends the run with the 1052 failure message.
 */
package minerix.com.ebat.activities.diagnose.help;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;

class Timeout1052Task implements Runnable
{
    final Obd1054DataManager owner;
    Timeout1052Task(Obd1054DataManager g1){owner=g1;}
    @Override
    public void run() {
        if (owner.requestCount < 2) {
            if (owner.isDiagnosing()) {
                owner.request1052();
            } else {
                LogUtils.debug("TAG", "1054>>>>>>>>>>>> isDiagnoseing = false");
                owner.stop(null,false);
            }
        } else
            owner.stop(owner.application.getString(R.string.diagnose_get1052_fail), false);
    }
}
