/*
 * Decodes device frames whose command byte at index 5 is 0x10, choosing a handler by the
 * subfunction byte at index 6. Most handlers check the frame length, copy payload bytes from index
 * 7 onward, and then update a manager singleton, post an EventBus event, or both. Frames under 9
 * bytes or with another command byte are dropped. The only instance state is buffer, which joins a
 * 20-byte 0x05 frame and a following 14-byte one into a single 16-byte block, so those two frames
 * must pass through the same instance in that order. dispatchBatch separately walks
 * key-length-value records into per-key updates.
 */
package minerix.com.ebat.service.protocol;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.activities.diagnose.help.OBD151DiagnoseManager;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.event.UpdateModeAckEvent;
import minerix.com.ebat.event.SoftwareVersionEvent;
import minerix.com.ebat.event.HardwareSnFirstFrameEvent;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.event.Response1052Event;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.ByteArrayEventO;
import minerix.com.ebat.event.KeyStatusEvent;
import minerix.com.ebat.event.HardwareSnEvent;
import minerix.com.ebat.event.FrameHolder;
import minerix.com.ebat.event.StatusFlagsHolder;
import minerix.com.ebat.event.ShareValueEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.service.firmware.ObdFirmwareUpdater;
import minerix.com.ebat.utils.NumberFormatUtils;

public class PacketDispatcher {

    /**
     * Holds the pending 16-byte block: null until a 20-byte 0x05 frame arrives, and null again
     * once the matching 14-byte frame completes it.
     */
    private byte[] buffer;

    // 从第 7 字节起按 key(1) + length(1) + value(length) 逐项解析
    public static void dispatchBatch(byte[] rawData) {
        // offset starts one before the first key. The loop's increment moves it onto the length
        // byte, so the key is read at offset - 1 and the value starts at offset + 1.
        int offset = 7;
        byte length = 0;
        // The last two bytes are never read, because a value must end before limit. Example: a
        // 14-byte frame gives limit 12. The key is at 7, length 2 at 8 and the value at 9-10,
        // after which offset becomes 11. The next pass moves it to 12, the offset < limit test
        // fails, and the loop ends.
        int limit = rawData.length - 2;

        while (offset < limit) {
            offset++;
            if (offset < limit) {
                int key = rawData[offset - 1] & 0xff;
                // length is a signed byte, so a length byte of 0x80 or above is negative. That
                // record is skipped, and since offset then moves only by the loop's increment,
                // parsing resumes one byte later.
                length = rawData[offset];

                // A record whose value would reach into the last two bytes is not delivered, but
                // offset still advances past it. A zero length delivers nothing and steps just
                // past its length byte, so the next key is read right after it.
                if (length > 0 && offset + length < limit) {
                    byte[] valueBytes = new byte[length];
                    System.arraycopy(rawData, offset + 1, valueBytes, 0, valueBytes.length);
                    // Outside the formal environment, the diagnose manager receives each value
                    // first, before the key 99 fill below changes the same array in place.
                    if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
                        OBD151DiagnoseManager.getInstance().updateItemValue(key, valueBytes);
                    }

                    switch (key) {
                        default:
                            Obd1054DataManager.getInstance().updateItem(key, valueBytes);
                            break;
                        case 99:
                            // 全零时填充 0xFF
                            if (OBD151Item.isAllZero(valueBytes)) {
                                // The fill keeps the value's length, so an all-zero 2-byte value
                                // reaches updateItem as FF FF.
                                for (int i = 0; i < length; i++) {
                                    valueBytes[i] = (byte) 0b11111111;
                                }
                                Obd1054DataManager.getInstance().updateItem(key, valueBytes);
                                break;
                            }
                            Obd1054DataManager.getInstance().updateItem(key, valueBytes);
                            break;
                    }
                }
            }
            if (length >= 0) {
                offset += length + 1;
            }
        }
    }

    private void onPowerState(byte[] frame) {

        // Byte 7 selects the result: 0xAA posts Response1052Event(false), 0xBB posts true, and any
        // other value posts nothing.
        if (frame[7] == ((byte) 0b10101010)) {
            EventBus.getDefault().post(new Response1052Event(false));
        }else if (frame[7] == ((byte) 0b10111011)){
            EventBus.getDefault().post(new Response1052Event(true));
        }

    }

    private void onRawData(byte[] data) {
        Obd1054DataManager.getInstance().onDataReceived(data);
    }

    private void onDeviceAddress(byte[] frame) {
        // Bytes 7-12 are read without a length check, so a 0x55 frame must be at least 13 bytes
        // long.
        byte[] macBytes = new byte[]{frame[7], frame[8], frame[9], frame[10], frame[11], frame[12]};
        FirmwareUpgradeManager.getInstance().storeRawData(macBytes);
    }

    private void onRawPacket(byte[] fullFrame) {
        EventBus.getDefault().post(new FrameHolder(fullFrame));
    }

    private void onSensorData(byte[] fullFrame) {
        EventBus.getDefault().post(new StatusFlagsHolder(fullFrame));
    }

    private void onUpgradeStatus(byte[] frame) {
        if (frame != null && frame.length >= 11) {
            // The same two-byte array, holding bytes 7 and 8, goes to both the upgrade manager and
            // the connect-status event.
            byte[] dataBytes = new byte[]{frame[7], frame[8]};
            LogUtils.debug("静默升级流程-------onReceive1007开启tkb升级---->" + NumberFormatUtils.toHexString(frame, true));
            FirmwareUpgradeManager.getInstance().onObdStatusReceived(dataBytes);
            EventBus.getDefault().post(new HardwareConnectStatusEvent(dataBytes));
        }
    }

    private void onKeyStatus(byte[] frame) {
        if (frame != null && frame.length == 14) {
            byte[] keysPayload = new byte[]{frame[7], frame[8], frame[9], frame[10], frame[11]};
            EventBus.getDefault().post(new KeyStatusEvent(keysPayload));
        }
    }

    private void onBufferChunk(byte[] frame) {
        // A 20-byte frame starts a new 16-byte buffer from bytes 7-17 (slots 0-10). It discards
        // any unfinished buffer and posts HardwareSnFirstFrameEvent(true).
        if (frame != null && frame.length == 20) {
            buffer = new byte[16];
            if (buffer != null) {
                buffer[0] = frame[7];
                buffer[1] = frame[8];
                buffer[2] = frame[9];
                buffer[3] = frame[10];
                buffer[4] = frame[11];
                buffer[5] = frame[12];
                buffer[6] = frame[13];
                buffer[7] = frame[14];
                buffer[8] = frame[15];
                buffer[9] = frame[16];
                buffer[10] = frame[17];
            }
            EventBus.getDefault().post(new HardwareSnFirstFrameEvent(true));
        } else if (frame != null && frame.length == 14 && buffer != null) {
            buffer[11] = frame[7];
            buffer[12] = frame[8];
            buffer[13] = frame[9];
            buffer[14] = frame[10];
            buffer[15] = frame[11];

            // 处理完整的 buffer
            FirmwareUpgradeManager.getInstance().onTkbSnReceived(buffer);
            EventBus.getDefault().post(new HardwareSnEvent(buffer));
            // Resetting to null means a repeated 14-byte frame is dropped, and the next first
            // frame allocates a new array instead of writing into the one just handed out.
            buffer = null;
        }
    }

    private void onEvent15(byte[] frame) {
        if (frame != null && frame.length == 15) {
            byte[] payload = new byte[]{frame[7], frame[8], frame[9], frame[10], frame[11], frame[12]};
            EventBus.getDefault().post(new ByteArrayEventO(payload));
        }
    }

    private void onNoop(byte[] frame) {
        if (frame == null) {
            return;
        }
        int len = frame.length;
    }

    private void onAck(byte[] frame) {
        // Only a 10-byte frame whose byte 7 is 0xAA posts the ack; any other frame with this
        // subfunction is ignored without notice.
        if (frame != null && frame.length == 10 && frame[7] == ((byte) 0b10101010)) {
            EventBus.getDefault().post(new UpdateModeAckEvent(true));
        }
    }

    private void onFourByteStatus(byte[] frame) {
        if (frame != null && frame.length == 13) {
            // The flag is set before parsing, so upgrading is already enabled when
            // parseTkbVersions runs.
            FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
            byte[] versionBytes = new byte[]{frame[7], frame[8], frame[9], frame[10]};
            FirmwareUpgradeManager.getInstance().parseTkbVersions(versionBytes);
            EventBus.getDefault().post(new SoftwareVersionEvent(versionBytes));
        }
    }

    private void onPairedValue(byte[] frame) {
        if (frame.length >= 17) {
            // The key is the subfunction byte, 0x20 to 0x23 here, so listeners tell the four pairs
            // apart by it. first comes from bytes 7-10 and second from bytes 11-14, each as
            // decimal text.
            byte key = frame[6];
            byte[] temp = new byte[4];

            System.arraycopy(frame, 7, temp, 0, temp.length);
            // temp is reused, but the first value is already converted before the second copy
            // overwrites it. parseLong throws NumberFormatException on text it cannot read as a
            // base-16 long.
            String first = "" + Long.parseLong(NumberFormatUtils.toHexString(temp, false), 16);

            System.arraycopy(frame, 11, temp, 0, temp.length);
            String second = "" + Long.parseLong(NumberFormatUtils.toHexString(temp, false), 16);

            KeyValueBean bean = new KeyValueBean(key, new KeyValueBean<>(first, second));
            EventBus.getDefault().post(new ShareValueEvent(bean));
        }
    }

    private void onStatusFrame(byte[] frame) {
        if (frame != null && frame.length >= 15) {
            // The full frame, not a copied payload, goes to the holder before the change event is
            // posted.
            VehicleDataHolder.getInstance().updateSynthesisData(frame);
            EventBus.getDefault().post(new SynthesisDataChangeEvent(true));
        }
    }


    public void dispatch(byte[] data) {
        // Nine bytes covers the command and subfunction read at indices 5 and 6; most handlers
        // that need more bytes check the length themselves.
        int MIN_PAYLOAD_LENGTH = 9;

        if (data.length < MIN_PAYLOAD_LENGTH) return;

        // 0x10 is the only command handled here; the remaining locals are subfunction values
        // compared against index 6.
        byte FUNCTION_TYPE = (byte) 0b00010000;
        byte FUNCTION_4BYTE_STATUS = (byte) 0b00000001;
        byte FUNCTION_SENSOR_STATUS = (byte) 0b00000000;

        byte FUNCTION_DEVICE_ADDR = (byte) 0b01010101; // 0x55: 设备地址 RawData
        byte FUNCTION_DEVICE_DATA = (byte) 0b01010000; // 0x50: OBD25Data RawData

        byte SUBFUNC_RAW_DATA = (byte) 0b10000000; // 0x80: 原始 RawData
        byte SUBFUNC_RAW_PACKET = (byte) 0b10000001; // 0x81: 原始 RawPacket
        byte SUBFUNC_SENSOR_1 = (byte) 0b10000010; // 0x82: 传感器数据1
        byte SUBFUNC_SENSOR_0 = (byte) 0b10000011; // 0x83

        byte SUBFUNC_ACK = (byte) 0b00000010; // 0x02: ACK 响应

        byte SUBFUNC_EVENT_15 = (byte) 0b00000011; // 0x03: Event_15
        byte SUBFUNC_KEYS = (byte) 0b00000100; // 0x04: 按键状态

        byte SUBFUNC_RESERVED = (byte) 0b00000110; // 0x06: 保留指令

        byte SUBFUNC_BUFFER = (byte) 0b00000101; // 0x05: BUFFER 数据块

        byte SUBFUNC_DEVICE_INFO = (byte) 0b01110001; // 0x71: 设备信息
        byte SUBFUNC_STATUS_53 = (byte) 0b01010011; // 0x53
        byte SUBFUNC_POWER_STATE = (byte) 0b01010010; // 0x52

        byte SUBFUNC_UPGRADE_RESPONSE = (byte) 0b00000111; // 0x07: 升级准备响应

        byte SUBFUNC_BATCH = (byte) 0b01010100; // 0x54: 批量数据

        byte cmd = data[5];
        byte sub = data[6];

        if (cmd == FUNCTION_TYPE) {
            if (sub == SUBFUNC_RAW_PACKET || sub == SUBFUNC_RAW_DATA) {
                // 原始数据帧
                onRawPacket(data);
            } else if (sub == SUBFUNC_SENSOR_1 || sub == SUBFUNC_SENSOR_0) {
                // 传感器数据
                onSensorData(data);
            } else if (sub == FUNCTION_4BYTE_STATUS) {

                onFourByteStatus(data);
            } else if (sub == FUNCTION_SENSOR_STATUS) {
                onStatusFrame(data);
            } else if (sub == SUBFUNC_STATUS_53) {
                onRawData(data);
            } else if (sub == SUBFUNC_ACK) {
                // ACK 指令
                onAck(data);
            } else if (sub == SUBFUNC_UPGRADE_RESPONSE) {
                // 升级准备响应
                onUpgradeStatus(data);
            } else if (sub == SUBFUNC_EVENT_15) {
                onEvent15(data);
            } else if (sub == SUBFUNC_BATCH) {
                // Batch frames always reach Obd1054DataManager.onResponse. Outside the formal
                // environment they are also sent to the diagnose manager first.
                if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
                    OBD151DiagnoseManager.getInstance().sendBytes(data);
                }
                Obd1054DataManager.getInstance().onResponse(data);
            } else if (sub == SUBFUNC_KEYS) {
                // 按键状态
                onKeyStatus(data);
            } else if (sub == SUBFUNC_POWER_STATE) {
                onPowerState(data);
            } else if (sub == FUNCTION_DEVICE_ADDR) {
                onDeviceAddress(data);
            } else if (sub == FUNCTION_DEVICE_DATA) {
                // 设备数据
                VehicleDataHolder.getInstance().getObdData().setOBD25DeviceData(data);
            } else if (sub == SUBFUNC_BUFFER) {
                // Buffer 数据块
                onBufferChunk(data);
            } else if (sub == SUBFUNC_RESERVED) {
                //0x06, 保留指令
                onNoop(data);
            } else if (sub == 0b00100000
                    || sub == 0b00100001
                    || sub == 0b00100010
                    || sub == 0b00100011) {
                // 0x20 ~ 0x23: 两个数值组成的键值对
                onPairedValue(data);
            } else if (sub == SUBFUNC_DEVICE_INFO) {
                // A 0x71 frame is handed whole to the OBD firmware updater rather than to
                // FirmwareUpgradeManager.
                ObdFirmwareUpdater.getInstance().onObdStatus(data);
            }
        }

    }

}
