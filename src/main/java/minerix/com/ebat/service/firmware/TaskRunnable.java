/*
 * The Runnable a DelayedTaskRunner posts; running it calls the owner's runTask.
 */
package minerix.com.ebat.service.firmware;

class TaskRunnable implements Runnable {

    final DelayedTaskRunner owner;

    TaskRunnable(DelayedTaskRunner owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.runTask();
    }
}
