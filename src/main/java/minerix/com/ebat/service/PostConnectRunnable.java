/*
 * Runs the listener's retryTask directly; ServiceDiscoveryCallback posts this 400 ms after
 * services are found.
 */
package minerix.com.ebat.service;

class PostConnectRunnable implements Runnable {
    final ServiceDiscoveryCallback owner;
    PostConnectRunnable(ServiceDiscoveryCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.listener.retryTask.run();
    }
}
