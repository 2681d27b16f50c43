/*
 * Routes a firmware-related frame by its function byte at index 6 and its subtype byte at index 7.
 * Function 0x20 goes to FirmwareUpgradeManager. Functions 0x21, 0x23 and 0x24 go to the start-ack,
 * PID-ack or transfer-error callback of each updater, TKB or OBD, whose getUpdateType equals the
 * subtype. Function 0x26 reaches only the OBD updater's raw-data callback. Function 0x25 is posted
 * whole on the EventBus in a ByteArrayHolder, and any other function byte is ignored.
 */
package minerix.com.ebat.service.protocol;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.event.ByteArrayHolder;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.ObdFirmwareUpdater;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;

public class CommandDispatcher {


    public void dispatch(byte[] readBuffer) {

        // Indices 6 and 7 are read with no length check, so the caller must pass at least 8 bytes
        // or an ArrayIndexOutOfBoundsException is thrown.
        byte functionType = readBuffer[6];
        byte functionSubtype = readBuffer[7];

        if (functionType == (byte) 0b100000) {
            //0x20, obtain hardware version command
            FirmwareUpgradeManager.getInstance().onObdHardwareVersionReceived(readBuffer);
        } else if (functionType == (byte) 0b100001) {
            //0x21
            if (functionSubtype == TkbFirmwareUpdater.getInstance().getUpdateType()) {
                TkbFirmwareUpdater.getInstance().onStartAck(readBuffer);
            }
            // This is not an else-if, so if both updaters report the same update type, both
            // receive the ack.
            if (functionSubtype == ObdFirmwareUpdater.getInstance().getUpdateType()) {
                ObdFirmwareUpdater.getInstance().onStartAck(readBuffer);
            }
        } else if (functionType == (byte) 0b100011) {
            //0x23
            if (functionSubtype == TkbFirmwareUpdater.getInstance().getUpdateType()) {
                TkbFirmwareUpdater.getInstance().onPidAck(readBuffer);
            }

            if (functionSubtype == ObdFirmwareUpdater.getInstance().getUpdateType()) {
                ObdFirmwareUpdater.getInstance().onPidAck(readBuffer);
            }
        } else if (functionType == (byte) 0b100100) {
            //0x24
            if (functionSubtype == TkbFirmwareUpdater.getInstance().getUpdateType()) {
                TkbFirmwareUpdater.getInstance().onTransferError(readBuffer);
            }
            if (functionSubtype == ObdFirmwareUpdater.getInstance().getUpdateType()) {
                ObdFirmwareUpdater.getInstance().onTransferError(readBuffer);
            }
        } else if (functionType == (byte) 0x25) {
            EventBus.getDefault().post(new ByteArrayHolder(readBuffer));
        } else if (functionType == (byte) 0x26) {
            if (functionSubtype == ObdFirmwareUpdater.getInstance().getUpdateType()) {
                ObdFirmwareUpdater.getInstance().onRawData(readBuffer);
            }

        }
    }
}
