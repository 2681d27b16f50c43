/*
 * Posted task that calls on1053Finished on its owner, so the 1053 phase completes on the handler's
 * looper.
 */
package minerix.com.ebat.activities.diagnose.help;

class FinishTask implements Runnable
{
    final Cmd1053DiagnoseManager owner;
    FinishTask(Cmd1053DiagnoseManager c_)
    {
        owner=c_;
    }

    @Override
    public void run() {
        owner.on1053Finished();
    }
}
