/*
 * Runnable that, while the service is connected, cancels the pending disconnect runnable, sends
 * cmd1000 if the MCU is ready and cmd66FF if the hardware is connected, and then reposts itself
 * after 3000 ms. Once the service is disconnected it stops reposting itself.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.utils.CommandCodes;

/**
 * OBD数据轮询任务
 * 每 3 秒查询一次硬件状态
 */
class ObdPollTask implements Runnable {

    final DeviceStatusMonitor owner;

    ObdPollTask(DeviceStatusMonitor owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        if (owner.hardwareService != null && owner.hardwareService.isConnected()) {
            owner.cancelCallback(owner.disconnectRunnable);
            if (owner.isMcuReady()) {
                owner.sendBleData(CommandCodes.cmd1000);
            }

            if (owner.isHardwareConnected()) {
                owner.sendBleData(CommandCodes.cmd66FF);
            }

            owner.postTaskDelayed(this, 3000);

        }
    }



}
