/*
 * Wraps one frame for BleDataParser.dispatchFrame so it can run on another thread or handler; any
 * exception is printed and swallowed, which ends only this run.
 */
package minerix.com.ebat.service;

class WriteBytesRunnable implements Runnable {
    final BleDataParser owner;
    final byte[] data;
    WriteBytesRunnable(BleDataParser owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            owner.dispatchFrame(this.data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
