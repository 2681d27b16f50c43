/*
 * Posted task that saves results through onAbort and then ends the run as successful with an empty
 * reason.
 */
package minerix.com.ebat.activities.diagnose.help;

 class CompleteTask implements Runnable
{
    final OBD151DiagnoseManager owner;
    CompleteTask(OBD151DiagnoseManager m1){owner=m1;}

    @Override
    public void run() {
        owner.onAbort();
        owner.stop("", true);
    }
}
