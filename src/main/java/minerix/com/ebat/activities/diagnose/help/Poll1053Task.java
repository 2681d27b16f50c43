/*
 * Runs 5 seconds after a 1053 request. The phase finishes when a response came and the code group
 * holds more than 50 codes or reports its data end. Otherwise it asks for a retry, which fails the
 * run once the retry limit is passed.
 */
package minerix.com.ebat.activities.diagnose.help;

class Poll1053Task implements Runnable
{
    final Cmd1053DiagnoseManager owner;
    Poll1053Task(Cmd1053DiagnoseManager c_)
    {
        owner=c_;
    }

    @Override
    public void run() {
        if (owner.responseReceived) {
            if (owner.codeGroup.getTotal() > 50) {
                owner.on1053Finished();
            } else if (owner.codeGroup.isReceviceDataEnd()) {
                owner.on1053Finished();
            } else {
                owner.retry1053();
            }
        } else {
            owner. retry1053();
        }
    }
}
