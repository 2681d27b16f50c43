/*
 * Builds command frames and sends them to the connected device over Bluetooth. Every method
 * follows the same path: it copies the two bytes of a CommandCodes constant into a content array
 * and appends any arguments. It wraps that array with PacketEncoder.buildFrame and passes the
 * frame to BleWriter.writeBytes. Multi-byte arguments are written high byte first, and each byte
 * is cut to size by masking with 0xFF. The methods are static, keep no state, and neither return
 * nor check anything.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.CrcUtils;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.ebat.utils.PacketEncoder;

/**
 * 生成要发送的数据包
 */
public class BleCommandSender {

    //查询OBD固件软件版本号
    public static void sendObdVersionQuery()
    {
        // Only the first two bytes of the constant are copied below, so this frame carries the
        // command code and no arguments.
        byte[] command=CommandCodes.cmd1009;

        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        // Whatever framing surrounds the content is added by buildFrame, not here.
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("太空杯连接后初始化----------->发送1620获取obd版本");
        BleWriter.writeBytes(data);
    }

    //发送 获取pid值
    public static void sendPidRequest(int pid,byte frameType)
    {
        byte[] command=CommandCodes.cmd1624;

        // The pid goes out as two bytes, high byte first, so only its low 16 bits survive: pid
        // 0x1234 gives 0x12, 0x34, and 0x12345 gives 0x23, 0x45. The trailing 4 and 0 are the same
        // for every request.
        byte[] content = new byte[]{
                command[0],
                command[1],
                frameType,
                (byte) ((pid >> 8) & 0xFF),
                (byte) (pid & 0xFF),
                4,
                0
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程---------->"+Thread.currentThread().getName()+"发送1624---pid=" + pid);
        BleWriter.writeBytes(data);
    }

    //发送 获取obd各模块版本
    public static void sendStatusRequest()
    {
        byte[] command=CommandCodes.cmd1082;

        // Same argument-free, two-byte content as the version queries; only the command code
        // differs.
        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        byte[] data = PacketEncoder.buildFrame(content);
        BleWriter.writeBytes(data);
    }

    //发送 TVOC重新校准指令
    public static void sendTvocRecalibrate()
    {
        byte[] command=CommandCodes.cmd1314;

        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("TVOC重新校准指令--------->"+Thread.currentThread().getName()+"发送1314"+NumberFormatUtils.toHexString(data,true));
        BleWriter.writeBytes(data);
    }


    //发送 初始化查询
    public static void sendInitQuery()
    {
        byte[] command=CommandCodes.cmd1620;

        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("太空杯连接后初始化----------->发送1620获取obd版本");
        BleWriter.writeBytes(data);
    }

    //发送 升级检测
    public static void sendUpgradeCheck()
    {
        byte[] command=CommandCodes.cmd1630;

        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程---------->"+Thread.currentThread().getName()+"发送1630");
        BleWriter.writeBytes(data);
    }

    //升级指令,发送单个1k包的信息
    public static void sendFirmwareChunk(String version, int index, long offset,
                                         byte[] data, byte frameType) {
        //包crc
        byte[] crcByteArray = CrcUtils.calcCrc(data, 0, data.length);

        // The CRC is taken over the whole chunk passed in, but only its two CRC bytes enter this
        // frame; the chunk data itself is not part of it.
        byte[] command=CommandCodes.cmd1621;
        // The version string must hold at least two dot-separated parts, and each part becomes one
        // byte.
        byte[] versionBytes= VersionBytesEncoder.encodeVersion(version);

        // After the command code come the frame type, two version bytes, a 16-bit index, a 32-bit
        // offset and two CRC bytes, 13 bytes in all. Index and offset are sent high byte first:
        // index 3 gives 00 03 and offset 2048 gives 00 00 08 00.
        byte[] content = new byte[]{
                command[0],
                command[1],
                frameType,
                versionBytes[0],                    //版本号1
                versionBytes[1],                   //版本号2
                (byte) ((index >> 8) & 0xFF),   //序列化index
                (byte) (index & 0xFF),
                (byte) ((offset >> 24) & 0xFF), //起始位
                (byte) ((offset >> 16) & 0xFF),
                (byte) ((offset >> 8) & 0xFF),
                (byte) (offset & 0xFF),
                crcByteArray[0],           //校验码
                crcByteArray[1]

        };
        byte[] sendByteArray = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程----------->发送1621");

        BleWriter.writeBytes(sendByteArray);
    }

    //发送 升级状态同步
    public static void sendUpgradeStatus(byte frameType)
    {
        byte[] command=CommandCodes.cmd1626;

        // Only the frame type follows the code; sendUpgradeCommand uses the same layout with a
        // different code.
        byte[] content = new byte[]{
                command[0],
                command[1],
                frameType
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程---------->"+Thread.currentThread().getName()+"发送1626");
        BleWriter.writeBytes(data);
    }

    //重置模块
    public static void sendResetRequest()
    {
        byte[] command=CommandCodes.cmd1080;

        byte[] content = new byte[]{
                command[0],
                command[1]
        };
        byte[] data = PacketEncoder.buildFrame(content);
        BleWriter.writeBytes(data);
    }

    //通过pid 控制obd
    public static void sendPidControl(int pid,byte frameType)
    {
        byte[] command=CommandCodes.cmd1622;

        byte[] content = new byte[]{
                command[0],
                command[1],
                frameType,
                (byte) ((pid >> 8) & 0xFF),
                (byte) (pid & 0xFF),
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程----------->发送1622命令---pid="+pid);
        LogUtils.debug("发送的1622------------------------->"+ NumberFormatUtils.toHexString(data,true));
        BleWriter.writeBytes(data);
    }

    //升级命令
    public static void sendUpgradeCommand(byte frameType)
    {

        byte[] command=CommandCodes.cmd1625;

        byte[] content = new byte[]{
                command[0],
                command[1],
                frameType
        };
        byte[] data = PacketEncoder.buildFrame(content);
        LogUtils.debug("静默升级流程---------->"+Thread.currentThread().getName()+"发送1625");
        BleWriter.writeBytes(data);
    }

    //发送故障码请求
    public static void sendFaultRequest(int index)
    {
        byte[] command=CommandCodes.cmd1081;

        // Only the low byte of index is sent, so 300 goes out as 0x2C and the values wrap every
        // 256.
        byte[] content = new byte[]{
                command[0],
                command[1],
                (byte) (index & 0xFF),
        };
        byte[] data = PacketEncoder.buildFrame(content);
        BleWriter.writeBytes(data);
    }

    //模式设置
    public static void sendModeSetting(int mode,int collision) {

        byte[] command=CommandCodes.cmd1083;

        // mode sits in bit 0 and collision moves to bit 1, so with each set to 0 or 1 the word is
        // 0 to 3: mode 1 with collision 1 gives 0x03. A mode of 2 or more shares bits with
        // collision, and only the low 8 bits survive the cast below.
        int commandWord=mode|(collision<<1);

        byte[] content = new byte[]{
                command[0],
                command[1],
                (byte) commandWord
        };
        byte[] data = PacketEncoder.buildFrame(content);
        BleWriter.writeBytes(data);
    }

}
