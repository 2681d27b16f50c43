/*
 * Background loop for TestActivity that polls FirmwareUpgradeManager every five seconds. While all
 * three OBD status values equal 1, it sends three encoded command frames, in a fixed order, to the
 * ffe3 characteristic of service ffe1.
 */
package minerix.com.ebat.test;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class BleSendLoop implements Runnable {

    final TestActivity activity;

    BleSendLoop(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 每 5 秒检查一次状态，满足条件时依次发送三条指令
        while (true) {
            // All three status getters must return 1; otherwise this pass sends nothing and only
            // sleeps.
            if (FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1
                    && FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1
                    && FirmwareUpgradeManager.getInstance().getObdState() == 1) {

                MyApplication.getInstance().sendData("0000ffe1-0000-1000-8000-00805f9b34fb",
                        "0000ffe3-0000-1000-8000-00805f9b34fb",
                        PacketEncoder.buildFrame(CommandCodes.cmd1000));


                MyApplication.getInstance().sendData("0000ffe1-0000-1000-8000-00805f9b34fb",
                        "0000ffe3-0000-1000-8000-00805f9b34fb",
                        PacketEncoder.buildFrame(CommandCodes.cmd6300));

                MyApplication.getInstance().sendData("0000ffe1-0000-1000-8000-00805f9b34fb",
                        "0000ffe3-0000-1000-8000-00805f9b34fb",
                        PacketEncoder.buildFrame(CommandCodes.cmd1050_0019));

            }
            // The loop has no exit condition and an interruption is only printed, so the thread
            // keeps cycling until the process ends.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
