/*
 * Runnable that sends the cmd6200 query frame through the fragment's sendBlePacket; scheduleQuery
 * runs it inline or after a delay.
 */
package minerix.com.ebat.setting;

import minerix.com.ebat.utils.CommandCodes;

/**
 * 查询任务，向硬件发送胎压设置查询命令。
 */
record QueryTask(TpmsSettingFragment owner) implements Runnable {
    @Override
    public void run() {
        owner.sendBlePacket(CommandCodes.cmd6200);
    }
}
