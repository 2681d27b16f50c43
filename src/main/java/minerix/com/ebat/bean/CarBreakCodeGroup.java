/*
 * Collects trouble codes reported in device frames and turns them into CarBreakCodeBean rows for
 * the diagnosis list. Each frame goes to parseData, which reads the announced total and the codes
 * the frame carries and appends their decoded text to code1053List, while isReceviceDataEnd
 * compares that total with the running count of codes received. makeCode1053List2CodeBeans then
 * looks each decoded code up in BreakCodeRepository, and the list reads the found beans through
 * getChildCount and getDiagnoseChild.
 */
package minerix.com.ebat.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.greendao.repository.BreakCodeRepository;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.interfaces.I_DiagnoseChild;

/**
 * 车辆诊断异常代码数据结构封装
 */

public class CarBreakCodeGroup implements DiagnoseGroup, Serializable {
    private static final long serialVersionUID = 1997745422209920618L;
    /**
     * Indexed by the top two bits of a code's first byte, so the index is always 0 to 3.
     */
    private static final String[] types = new String[]{"P", "C", "B", "U"};

    /**
     * -1 until the first accepted frame sets it; afterwards it holds the total announced by the
     * latest frame.
     */
    private int total = -1;
    /**
     * Running sum of per-frame code counts; clearCode1053List resets neither this nor total.
     */
    private int countSum;
    private ArrayList<CarBreakCodeBean> carBreakCodeBeens = new ArrayList<>();
    /**
     * Decoded code strings in arrival order; duplicates are kept.
     */
    private ArrayList<String> code1053List = new ArrayList<>();

    public CarBreakCodeGroup() {
    }

    @Override
    public int getChildCount() {
        return carBreakCodeBeens.size();
    }

    public String getAbnomalDescri(Context context) {
        return null;
    }

    @Override
    public boolean isAbnomal() {
        return getCountSum() > 0;
    }

    @Override
    public int getIconId() {
        return R.drawable.icon_car;
    }

    @Override
    public int getTitleId() {
        return -1;
    }

    @Override
    public String getTitle(Context context) {
        return "故障代码";
    }


    public ArrayList<CarBreakCodeBean> getCarBreakCodeBeens() {
        return carBreakCodeBeens;
    }

    public void setCarBreakCodeBeens(ArrayList<CarBreakCodeBean> carBreakCodeBeens) {
        this.carBreakCodeBeens = carBreakCodeBeens;
    }


    public void clearCode1053List() {
        code1053List.clear();
    }

    public synchronized void parseData(byte[] bytes) {
        // Frames shorter than 12 bytes, or whose byte 5 is not 0x10 or byte 6 is not 0x53, are
        // ignored without changing any state.
        if (bytes != null && bytes.length >= 12) {
            byte mode = bytes[5];
            if (mode != 0x10) return;
            int length = bytes.length;
            byte serviceId = bytes[6];
            if (serviceId != 0x53 || length < 12) {
                return;
            }
            byte leftNumHi = bytes[7];
            byte leftNumLow = bytes[8];
            // Big-endian 16-bit total from bytes 7 and 8, e.g. 0x01 and 0x02 give 1*256+2 = 258.
            total = (leftNumHi & 0xFF) * 256 + (leftNumLow & 0xFF);

            // Byte 9 is how many two-byte codes follow from offset 10; three codes occupy bytes 10
            // to 15.
            int currentNum = bytes[9] & 0xFF;
            countSum += currentNum;

            // countSum was increased above regardless, but codes are stored only when both total
            // and the frame count are positive.
            if (total > 0 && currentNum > 0) {
                byte[] code = new byte[currentNum * 2];
                System.arraycopy(bytes, 10, code, 0, code.length);

                for (int i = 0; i < code.length; i += 2) {
                    byte sd[] = new byte[]{code[i], code[i + 1]};
                    code1053List.add(getDtcDesc(sd));
                }
            }
        }
    }

    /**
     * Splits two bytes into a letter from the top two bits and four hex digits: high 0x41 and low
     * 0x23 give type 1 (C), then 0, 1, 2, 3, so C0123. Returns null unless exactly two bytes are
     * given.
     */
    private static String getDtcDesc(byte[] bytes) {
        if (bytes == null || bytes.length != 2) return null;
        byte high = bytes[0];
        byte low = bytes[1];

        int codeType = (high & 0xC0) >> 6 & 0xFF; //只需要两位
        int no1 = (high & 0x30) >> 4;
        int no2 = (high & 0x0F);
        int no3 = (low & 0xF0) >> 4;
        int no4 = low & 0xF;

        StringBuilder sb = new StringBuilder();
        sb.append(types[codeType])
                .append(Integer.toHexString(no1))
                .append(Integer.toHexString(no2))
                .append(Integer.toHexString(no3))
                .append(Integer.toHexString(no4));
        // Upper-casing turns hex digits a to f into A to F.
        return sb.toString().toUpperCase();
    }

    public boolean isReceviceDataEnd() {
        // Compares with the countSum field, which sums announced frame counts, not with
        // getCountSum.
        return total == countSum;
    }

    public void makeCode1053List2CodeBeans() {
        int count = code1053List.size();
        // When no codes were decoded, the existing beans are left as they were.
        if (count > 0) {
            carBreakCodeBeens.clear();
            for (int i = 0; i < count; i++) {
                String dtc = code1053List.get(i);
                CarBreakCodeBean carBreakCodeBean = BreakCodeRepository.getInstance().findByCode(dtc);
                // Codes the repository does not know are dropped, so the bean list can be shorter
                // than the code list.
                if (carBreakCodeBean != null) {
                    carBreakCodeBeens.add(carBreakCodeBean);
                }
            }
        }
    }

    @Override
    public I_DiagnoseChild getDiagnoseChild(int pos) {
        // Throws IndexOutOfBoundsException for pos outside 0 to getChildCount()-1.
        return carBreakCodeBeens.get(pos);
    }

    public int getTotal() {
        return total;
    }

    public int getCountSum() {
        // Returns the number of stored decoded codes, which isAbnomal uses; it is not the countSum
        // field.
        return code1053List.size();
    }

}
