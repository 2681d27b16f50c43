/*
 * Turns a firmware file into 20-byte frames for Bluetooth writes and hands them out one piece at a
 * time. packFile checks the MD5, reads the whole file and cuts it into 1024-byte pieces plus a
 * shorter tail. It appends a 2-byte CRC to each piece and splits the result into frames of frame
 * type, index and 18 data bytes. sendPacketAt passes one piece's frames to the subclass's
 * sendPackets. Subclasses supply the MD5 value, the frame type, the sending and the result hooks.
 */
package minerix.com.ebat.service.firmware;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.utils.CrcUtils;

/**
 * 升级事物打包类，处理封装升级的数据包
 */
public abstract class FirmwarePacker {

    //1k包集合
    private List<List<byte[]>> packets = new ArrayList<List<byte[]>>();

    //文件长度
    private long fileLength;

    //文件字节
    private byte[] fileBytes;

    //读取到的字节长度
    private long totalLength;

    //每一份的大小：1k
    private final static int FIRMW_PER_PKG_SIZE = 1024;

    /**
     * The lock is static, so packing in any instance runs one at a time, and onPackDone is called
     * while the lock is still held.
     */
    private static final String FILE_LOCK="FILE_LOCK";

    //外部调用
    public void packFile(File file) {

        synchronized (FILE_LOCK){
            //校验文件MD5校验码
            if (!FirmwareStore.verifyMd5(file,getFilePath())) {
                LogUtils.debug("静默升级流程----------->bin文件的MD5校验失败");
                onPackFailed();
                return;
            }

            // fileLength is what the file system reports; totalLength, set below, is the number of
            // bytes actually read.
            fileLength = file.length();

            // Earlier pieces are dropped first, so packing again replaces the list rather than
            // adding to it.
            packets.clear();

            totalLength = 0;

            fileBytes=FileIOUtils.readFile2BytesByStream(file);


            if (fileBytes == null) {
                onPackFailed();
                return;
            }

            //文件长度
            totalLength = fileBytes.length;

            //可截取的1k包的个数
            int n = fileBytes.length / FIRMW_PER_PKG_SIZE;

            // For a 2100-byte file n is 2, so this loop makes pieces from bytes 0 to 1023 and 1024
            // to 2047, and the 52-byte tail is handled below.
            for (int i = 0; i < n; i++) {

                //每次复制1k内容给guaJi
                byte[] guaJi = new byte[FIRMW_PER_PKG_SIZE];

                System.arraycopy(fileBytes, i * FIRMW_PER_PKG_SIZE, guaJi, 0, FIRMW_PER_PKG_SIZE);

                List<byte[]> pakcet = splitIntoPackets(guaJi);

                packets.add(pakcet);
            }

            //不足1k的单独处理
            int num = fileBytes.length % FIRMW_PER_PKG_SIZE;

            // A length that is an exact multiple of 1024 adds no tail piece.
            if (num > 0) {

                byte[] guaJi = new byte[num];
                System.arraycopy(fileBytes, n * FIRMW_PER_PKG_SIZE, guaJi, 0, num);

                List<byte[]> pakcet = splitIntoPackets(guaJi);

                packets.add(pakcet);
            }

            LogUtils.debug("升级文件打包-----fileLength--------》" + fileLength);
            LogUtils.debug("升级文件打包-----totalLen--------》" + totalLength);
            LogUtils.debug("升级文件打包-----1k包个数--------》" + packets.size());

            //打包完成通知
            onPackDone();
        }
    }

    //重新打包
    public void reloadFile(File file){
        packFile(file);
    }


    public long getFileLength() {
        return fileLength;
    }

    public int getPacketCount() {
        return packets.size();
    }

    public long getTotalLength() {
        return totalLength;
    }

    //返回字节数组
    public byte[] getFileBytes() {
        return fileBytes;
    }


    //把1k的数据加上crc后划分成18个字节的子包
    private List<byte[]> splitIntoPackets(byte[] byteArray) {

        List<byte[]> array = new ArrayList<>();
        int firstIndex;

        byte[] newByteArray = new byte[byteArray.length + 2];

        //包crc
        byte[] crcByteArray = CrcUtils.calcCrc(byteArray, 0, byteArray.length);

        System.arraycopy(byteArray, 0, newByteArray, 0, byteArray.length);
        newByteArray[newByteArray.length - 2] = crcByteArray[0];
        newByteArray[newByteArray.length - 1] = crcByteArray[1];

        if (newByteArray.length > 0) {

            // A full piece becomes 1026 bytes, exactly 57 frames of 18, so it has no short last
            // frame. The 52-byte tail becomes 54 bytes, which is 3 frames.
            int totalNum = newByteArray.length / 18;

            for (int i = 0; i < totalNum; i++) {
                byte[] lastArray = new byte[20];
                lastArray[0] = getFrameType();
                // The second byte is the frame's position within its piece, starting at 0.
                lastArray[1] = (byte) (i & 0xFF);
                System.arraycopy(newByteArray, i * 18, lastArray, 2, 18);
                array.add(lastArray);
            }

            firstIndex = totalNum * 18;
            // Only a leftover of fewer than 18 bytes reaches here. For example, a 100-byte piece
            // gives 102 bytes: 5 full frames plus a sixth, numbered 5, holding 12 data bytes and
            // then zero padding.
            if (firstIndex < newByteArray.length) {

                byte[] lastArray = new byte[20];
                lastArray[0] = getFrameType();
                lastArray[1] = (byte) (totalNum & 0xFF);
                System.arraycopy(newByteArray, firstIndex, lastArray, 2, newByteArray.length % 18);
                array.add(lastArray);
            }
            return array;
        }
        return null;
    }

    //发送指定包号的数据内容
    public void sendPacketAt(int index){
        // Piece numbers start at 1: index 1 sends the first piece, and an index past the count
        // sends nothing.
        int position=index-1;
        if(position<packets.size()){
            List<byte[]> packet=packets.get(position);
            sendPackets(packet);
        }
    }

    //让子类实现发送数据
    protected abstract void sendPackets(List<byte[]> packet);

    //让子类实现,返回用于MD5校验的值
    protected abstract String getFilePath();

    //打包失败的通知
    protected abstract void onPackFailed();

    //打包成功的通知
    protected abstract void onPackDone();

    protected abstract byte getFrameType();

}
