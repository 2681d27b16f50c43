/*
 * Decodes tyre-pressure frames by the command byte at index 5. Frames with 0x63 update per-wheel
 * entries in VehicleDataHolder, frames with 0x66 report query and pairing results as
 * TyrePairDataEvent, and frames with 0x62 carry TPMS settings or a setting result. Each tyre
 * record is an 8-byte block that parseTyre turns into a TyreInfoBean. Frames under 9 bytes or with
 * another command byte are ignored.
 */
package minerix.com.ebat.service.protocol;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.PreferenceSettingBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.event.TyrePairDataEvent;
import minerix.com.ebat.event.PreferenceSettingEvent;
import minerix.com.ebat.event.TpmsSettingResultEvent;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.utils.TyreDisplayUtils;
import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.NumberFormatUtils;

public class TyrePressureHandler {

    /**
     * A single settings bean shared by all instances; updateSettings overwrites its fields in
     * place and getPreferenceSetting returns it.
     */
    private static PreferenceSettingBean preferenceSetting = new PreferenceSettingBean();
    private Handler handler;

    public TyrePressureHandler() {
        // The no-argument Handler binds to the current thread's Looper, so the constructor must
        // run on a thread that has one.
        this.handler = new Handler();
    }

    private void postTyre(TyreInfoBean tyre) {
        if (tyre != null) {
            EventBus.getDefault().post(new TyrePairDataEvent<TyreInfoBean>(tyre));
        }
    }

    private TyreInfoBean parseTyre(byte[] data) {
        // Returns null unless the block is exactly 8 bytes: position, three sensor-ID bytes, two
        // pressure bytes, temperature and state.
        if (data == null || data.length != 8) return null;
        TyreInfoBean tyre = new TyreInfoBean();
        tyre.setTyrePosition(data[0] & 0xFF);

        String sensorId = "0x" +
                NumberFormatUtils.toHexByte(data[1]) +
                NumberFormatUtils.toHexByte(data[2]) +
                NumberFormatUtils.toHexByte(data[3]);
        tyre.setTyreSensorId(sensorId);

        // 1. 2-bit 高位处理
        int temp = data[4] & 0x03;
        // Only the low two bits of byte 4 count, giving a 10-bit reading from 0 to 1023.
        int raw = (temp << 8) | (data[5] & 0xFF);

        // These steps amount to raw / 4 rounded half up, then shown to one decimal. Raw 300 gives
        // 3000, and 3000 / 40 = 75 with remainder 0, so 7.5. Raw 303 gives 3030, whose remainder
        // 30 >= 20 rounds 75 up to 76, so 7.6.
        int hpValue = raw * 10;

        // 除以 40 后四舍五入，再除以 10 保留1位小数
        float bValue = (float) DecimalMath.divideScaled(
                hpValue % 40 >= 20 ? hpValue / 40 + 1 : hpValue / 40, 10.0, 1, false);
        tyre.setTyreAirPressure(bValue);

        String tireKPa = String.format("%.1f", bValue);
        tyre.setAirPressure(tireKPa);

        // Byte 6 is stored with an offset of 50 and capped at 100, with no lower bound: 75 gives
        // 25, 200 gives 100, and 0 gives -50.
        int realTemp = (data[6] & 0xFF) - 50;
        if (realTemp > 100) {
            realTemp = 100;
        }
        tyre.setTyreTem(String.valueOf(realTemp));
        tyre.setTyreState(data[7]);
        return tyre;
    }

    private void onTyreData(byte[] data) {
        int len;

        if (data != null && data.length > 7
                && data[5] == (byte) 0b01100110
                && data[6] == (byte) 0b00000000) {
            len = data.length;
            // A 10-byte frame with 0xFF at byte 7 posts a null tyre; a 17-byte frame carries one
            // tyre block at bytes 7-14.
            if (len == 10) {
                if (data[7] == ((byte) 0b11111111)) {
                    EventBus.getDefault().post(new TyrePairDataEvent<TyreInfoBean>(null));
                } else {
                    byte statusCode = data[7];

                }
            } else if (len == 17) {
                byte[] dataBytes = new byte[8];
                System.arraycopy(data, 7, dataBytes, 0, dataBytes.length);
                TyreInfoBean tyre = parseTyre(dataBytes);
                if (tyre != null) {
                    tyre.setFunId(data[5]);
                    tyre.setSubFunid(data[6]);
                    postTyre(tyre);
                }
            }
        }
    }

    private void onTyrePairing(byte[] data) {
        // data[6] is a signed byte, so the range test admits subfunctions 0x01 to 0x7F; higher
        // values fail the data[6] > 0 test.
        if (data != null && data.length > 7
                && data[5] == (byte) 0b01100110
                && data[6] > 0 && data[6] < 255) {

            int len = data.length;
            if (len == 10 && data[7] == 255) {

            } else if (len == 16) {

                byte[] dataBytes = new byte[8];
                // The block starts at index 6, so the subfunction byte doubles as the tyre
                // position that parseTyre reads first.
                System.arraycopy(data, 6, dataBytes, 0, dataBytes.length);
                TyreInfoBean tyre = parseTyre(dataBytes);
                if (tyre != null) {
                    tyre.setFunId(data[5]);
                    tyre.setSubFunid(data[6]);
                    postTyre(tyre);

                }
            } else if (data.length >= 8) {
                // Both values post a null tyre; only 0xAA also passes the pairing-success string
                // to ToastUtils.showShort.
                if (data[7] == ((byte) 0b11111111)
                        || data[7] == (byte) 0b10101010) {
                    if (data[7] == (byte) 0b10101010) {
                        ToastUtils.showShort(R.string.tpms_pair_descri_success);
                    }
                    EventBus.getDefault().post(new TyrePairDataEvent<TyreInfoBean>(null));
                }
            }
        }
    }

    private void onTyreMessage(byte[] data) {

        // Both constants hold the byte-cast values 0 and -1. The last branch therefore matches a
        // subfunction byte of 0xFF, and bytes 0x80 to 0xFE match no branch.
        final int FUNCTION_TYRE_0066_QR = (byte) 0b00000000;
        final int FUNCTION_TYRE_0066_RESET_NO_ID = (byte) 0b11111111;

        if (data != null && data.length > 7
                && data[5] == (byte) 0b01100110) {

            if (data[6] == FUNCTION_TYRE_0066_QR) {
                onTyreData(data);
            } else if (data[6] > 0 && data[6] < 255) {
                onTyrePairing(data);
            } else if (data[6] == FUNCTION_TYRE_0066_RESET_NO_ID) {
                EventBus.getDefault().post(new TyrePairDataEvent<TyreInfoBean>(null));
            }
        }
    }

    /**
     * Synchronized on this handler, so concurrent updates through one instance do not interleave
     * their map writes. A later block for the same position replaces the earlier TyreInfoBean.
     */
    private synchronized void onTyreStatusUpdate(byte[] dataBytes) {
        if (dataBytes != null && dataBytes.length == 8) {
            TyreInfoBean tyre = parseTyre(dataBytes);
            if (tyre != null) {
                int position = tyre.getTyrePosition();
                VehicleDataHolder.getInstance().getTyreInfos().put(position, tyre);
                EventBus.getDefault().post(new TpmsDataEvent<Boolean>(true));
            }
        }
    }

    private void onSensorDataType99(byte[] data) {
        byte[] tyrePayload = new byte[8];
        if (data != null && data[5] == ((byte) 0b01100011)) {
            if (data.length >= 9) {
                // Subfunction 0 carries the block at bytes 7-14 and needs 17 bytes, and 0xFF is
                // ignored. Any other value carries the block from index 6, where the subfunction
                // is the position, and needs 14 bytes.
                switch (data[6]) {
                    case (byte) 0b00000000:
                        if (data.length >= 17) {
                            System.arraycopy(data, 7, tyrePayload, 0, tyrePayload.length);
                            onTyreStatusUpdate(tyrePayload);
                        }
                        break;
                    case (byte) 0b11111111:
                        break;
                    default:
                        if (data.length >= 14) {
                            System.arraycopy(data, 6, tyrePayload, 0, tyrePayload.length);
                            onTyreStatusUpdate(tyrePayload);
                        }
                        break;
                }
            }
        }
    }

    private void onStatus98(byte[] data) {
        if (data != null && data.length > 9) {
            // Subfunction 0 loads settings, which also need 12 bytes, and 1 and 2 are accepted
            // with no effect. 0x10 reports the setting result by byte 7: 0xAA for success and 0xFF
            // for failure.
            switch (data[6]) {
                case (byte) 0b00000000:
                    updateSettings(data);
                    break;
                case ((byte) 0b00000001):
                case (byte) 0b00000010:
                    break;
                case (byte) 0b00010000:
                    if (data[7] == (byte) 0b10101010) {
                        EventBus.getDefault().post(new TpmsSettingResultEvent(true));
                    } else if (data[7] == (byte) 0b11111111) {
                        EventBus.getDefault().post(new TpmsSettingResultEvent(false));
                    }
                    break;
            }
        }
    }

    public void dispatch(byte[] bytes) {
        if (bytes != null && bytes.length >= 9) {
            switch (bytes[5]) {
                case (byte) 0b01100011:
                    onSensorDataType99(bytes);
                    break;
                case (byte) 0b01100110:
                    onTyreMessage(bytes);
                    break;
                case (byte) 0b01100010:
                    onStatus98(bytes);
                    break;
            }
        }
    }

    public static PreferenceSettingBean getPreferenceSetting() {
        return preferenceSetting;
    }

    public static void updateSettings(byte[] data) {
        if (data != null && data.length >= 12) {
            int maxAp = data[7] & 0xFF;
            preferenceSetting.setMaxAirValue(maxAp);
            // Values are tenths written as text: 35 gives "3.5" and 105 gives "10.5".
            preferenceSetting.setMaxAirPressureSettingValue(maxAp / 10 + "." + maxAp % 10);
            int minAp = data[8] & 0xFF;
            preferenceSetting.setMinAirValue(minAp);
            preferenceSetting.setMinAirPressureSettingValue(minAp / 10 + "." + minAp % 10);
            // The third-from-last byte is read, so its position depends on the frame length rather
            // than a fixed index.
            int tp = data[data.length - 3] & 0xFF;
            preferenceSetting.setTpValue(tp);
            preferenceSetting.setAirPressureUnit("Bar");
            preferenceSetting.setTemperatureUnit("℃");
            EventBus.getDefault().post(new PreferenceSettingEvent(preferenceSetting));
        }
    }

    public static String formatValue(Context ctx, byte code) {
        return TyreDisplayUtils.describeTyreState(ctx, code);
    }

}
