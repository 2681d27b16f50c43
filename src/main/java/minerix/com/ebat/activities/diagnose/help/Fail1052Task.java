/*
 * Posted task that ends the run as failed, passing the 1052 failure string as the reason that
 * reaches the step listener.
 */
package minerix.com.ebat.activities.diagnose.help;

import minerix.com.ebat.R;

class Fail1052Task implements Runnable
{
    final OBD151DiagnoseManager owner;
    Fail1052Task(OBD151DiagnoseManager m1){owner=m1;}

    @Override
    public void run() {
        owner.stop(owner.application.getString(R.string.diagnose_get1052_fail), false);
    }
}
