/*
 * Keeps the latest OBD frame in a lazily created singleton, cuts a device data block out of it and
 * decodes fixed-width unsigned big-endian fields from that block. setOBD25DeviceData hands each
 * frame to parseData. For a frame that passes the length and marker check, parseData rebuilds
 * OBD25DeviceData and baseData under the instance lock, may append a comma-separated dump to a
 * file, and posts NewObdDataEvent. Readers take a copy through getOBD25DeviceData and pull single
 * fields with getItemObdData.
 */
package minerix.com.ebat.bean;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.utils.FileAppender;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.NewObdDataEvent;

public class ObdDataBean
{
	/**
	 * The holder class is initialised on the first getInstance call, and the JVM's
	 * class-initialisation locking ensures only one instance is created.
	 */
	private static class ObdDataBeanHolder
	{
		private static final ObdDataBean mObdDataBean = new ObdDataBean();
	}

	public static ObdDataBean getInstance()
	{
		return ObdDataBeanHolder.mObdDataBean;
	}

	private ObdDataBean()
	{
	}

	/**
	 * OBD硬件数据
	 */
	private byte[] OBD25DeviceData;

	private byte[] baseData;

	/**
	 * The whole last frame given to parseData. It is assigned outside the lock and before the
	 * length check, so it also holds frames that were not parsed.
	 */
	private byte[] allData;
	@SuppressWarnings("unused")
	private float OilWearCoefficent = 1;
	private static final String TAG = ObdDataBean.class.getSimpleName();

	private static final int MAX_FILE_SIZE = 50 * 1024 * 1024;

	/**
	 * (short) 0xffff is -1, so the readers return -1 as the sentinel, a value no decoded unsigned
	 * field can equal.
	 */
	public static final short INVALID_DATA = (short) 0xffff;

	public static void cacheObdData(String obdDataStr, String filePath)
	{
		// 开关打开时不进行缓存
		if (ApiConfig.getInstance().getEnvSwitch().isFormalUrl())
			return;
		// 写数据到文件
		FileAppender.appendToFile(obdDataStr, filePath);
	}

	public void clearData()
	{
		synchronized (this)
		{
			OBD25DeviceData = null;
			baseData = null;
		}
	}

	public byte[] getAllData()
	{
		return allData;
	}

	public String getDataStr(byte[] data, boolean shouldReplaceInvalid)
	{
		StringBuilder sb = new StringBuilder();
		if (data != null)
		{
			// Fields lie back to back, with INT taking 4 bytes, SHORT 2 and BYTE 1: for example
			// INT at 14 is followed by the next field at 18. The last field, at 86, needs 90
			// bytes, and fields that do not fit come out as -1.
			sb.append(getItemObdData(data, 0, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 4, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 8, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 10, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 12, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 14, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 18, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 20, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 24, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 28, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 32, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 34, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 36, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 38, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 40, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 42, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 46, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 48, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 52, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 54, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 58, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 60, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 62, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 64, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 66, InstrumentItemBean.Type.BYTE, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 67, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 69, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 71, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 75, InstrumentItemBean.Type.BYTE, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 76, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 78, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 80, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 82, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 84, InstrumentItemBean.Type.SHORT, shouldReplaceInvalid));
			sb.append("," + getItemObdData(data, 86, InstrumentItemBean.Type.INT, shouldReplaceInvalid));
		}
		return sb.toString();
	}

	/**
	 * @param obdData
	 *            obd硬件数据
	 * @param offset
	 *            起始偏移量
	 * @param length
	 *            数据长度(字节数)
	 */
	private int getInt(byte[] obdData, int offset, int length, boolean shouldReplaceInvalid)
	{
		// Decodes 2 bytes big-endian as unsigned: 0x12,0x34 gives 4660 and 0xFF,0xFE gives 65534.
		// When shouldReplaceInvalid is false, two 0xFF bytes return INVALID_DATA instead of 65535.
		if (obdData != null && length + offset <= obdData.length && (shouldReplaceInvalid || !(obdData[offset] == -1 && obdData[offset + 1] == -1)))
		{
			short high = (short) ((obdData[offset] & 0xff) << 8);
			// The byte is sign-extended when widened, so it is masked with 0xff before the OR;
			// otherwise it would overwrite the high byte.
			short result = obdData[offset + 1];
			result &= 0xff;
			result = (short) (high | result);

			return result & 0xffff;
		}
		return INVALID_DATA;
	}

	public long getItemObdData(byte[] data, InstrumentItemBean bean)
	{
		if (bean != null && bean.getStart() >= 0)
			return getItemObdData(data, bean.getStart(), bean.getType());
		else
			return INVALID_DATA;
	}

	public long getItemObdData(byte[] data, int start, InstrumentItemBean.Type type)
	{
		return getItemObdData(data, start, type, false);
	}

	public long getItemObdData(byte[] data, int start, InstrumentItemBean.Type type, boolean shouldReplaceInvalid)
	{
		long result = INVALID_DATA;
		// BYTE goes to getShort, SHORT to getInt and INT to getLong, which read 1, 2 and 4 bytes
		// respectively. A field running past the end, or any exception, leaves the result at
		// INVALID_DATA.
		if (data != null && type != null && start >= 0)
		{
			int length = 1;
			switch (type)
			{
			case SHORT:
				length = 2;
				break;
			case INT:
				length = 4;
				break;
			}
			try
			{
				if (data == null || start + length > data.length)
					return INVALID_DATA;
				switch (type)
				{
				case BYTE:
					result = getShort(data, start, length, shouldReplaceInvalid);
					break;

				case SHORT:
					result = getInt(data, start, length, shouldReplaceInvalid);
					break;
				case INT:
					result = getLong(data, start, length, shouldReplaceInvalid);
					break;

				}
			} catch (Exception e)
			{
				LogUtils.warn(TAG, ">>>>>>>>>>>>>>>>getItemObdData fail<<<<<<<<<<<<<<");
			}
		}
		return result;
	}

	public byte[] getOBD25DeviceData()
	{
		synchronized (this)
		{
			// Hands out a copy taken under the lock, so readers cannot alter the shared block and
			// never see it while parseData is rebuilding it.
			if (OBD25DeviceData != null)
				return OBD25DeviceData.clone();
			else
				return null;
		}
	}

	private long getLong(byte[] obdData, int offset, int length, boolean shouldReplaceInvalid)
	{
		if (obdData != null && length + offset <= obdData.length && (shouldReplaceInvalid || !(obdData[offset] == -1 && obdData[offset + 1] == -1 && obdData[offset + 2] == -1 && obdData[offset + 3] == -1)))
		{
			// The top three bytes are shifted as an int, so a first byte of 0x80 or more makes
			// that int negative and widening sign-extends it. The final 0xffffffffL mask removes
			// this: 0xFF,0xFF,0xFF,0xFE gives 4294967294.
			long high = (long) ((obdData[offset] & 0xff) << 24 | (obdData[offset + 1] & 0xff) << 16 | (obdData[offset + 2] & 0xff) << 8);
			long result = obdData[offset + 3];
			result &= 0xff;
			result = (long) (high | result);
			return result & 0xffffffffL;
		}
		return INVALID_DATA;
	}

	private short getShort(byte[] obdData, int offset, int length, boolean shouldReplaceInvalid)
	{
		// With shouldReplaceInvalid false, 0xFF reads as INVALID_DATA rather than 255.
		if (obdData != null && offset <= obdData.length)
		{
			byte result = obdData[offset];
			if (shouldReplaceInvalid || result != -1)
				return (short) (result & 0xff);
		}
		return INVALID_DATA;
	}

	public boolean hasObdData()
	{
		synchronized (this)
		{
			return OBD25DeviceData != null;
		}
	}

	private void parseData(byte[] data)
	{
		if (data == null)
			return;
		allData = data;
		int dataLen = data.length;
		// For a frame of length N, the 16 bytes from offset 7 become baseData. OBD25DeviceData (N
		// - 21 bytes) gets N - 25 bytes from offset 23 and then the first 4 bytes of baseData. For
		// example, N = 111 gives the 90-byte block that getDataStr reads. Frames failing the check
		// only update allData.
		if (dataLen > 9 && data[5] == 16 && data[6] == 80 && dataLen > 48)
		{
			byte[] deviceData;
			synchronized (this)
			{
				OBD25DeviceData = new byte[dataLen - 1 - 20];
				baseData = new byte[16];
				System.arraycopy(data, 7, baseData, 0, baseData.length);
				System.arraycopy(data, 23, OBD25DeviceData, 0, OBD25DeviceData.length - 4);
				System.arraycopy(baseData, 0, OBD25DeviceData, OBD25DeviceData.length - 4, 4);
				deviceData = OBD25DeviceData;
			}
			// deviceData was captured inside the lock, so the dump uses this frame's block even if
			// a later frame replaces the field. The dump passes true, so 0xFF fields appear as
			// values.
			if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl())
			{
				// 写文件
				String data2Write = ObdDataBean.getInstance().getDataStr(deviceData, true);
				cacheObdData(data2Write, MyApplication.getObdDataFilePath());
			}
			// Posted only for accepted frames, after the new block is in place, so subscribers can
			// read it through getOBD25DeviceData.
			EventBus.getDefault().post(new NewObdDataEvent(true));
		}
	}

	public void setOBD25DeviceData(byte[] data)
	{
		parseData(data);
	}
}
