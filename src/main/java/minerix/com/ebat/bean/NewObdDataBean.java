/*
 * Maps one binary OBD data frame onto Java fields through javastruct. Each @StructField order
 * fixes a field's place in the frame, so the layout follows orders 0 to 38 rather than declaration
 * order, and the Java type gives each numeric field its width. Every numeric field starts at -1,
 * so a bean that was never filled reads as invalid throughout. The fields use Java's signed types;
 * the static getShort, getInt and getLong helpers widen a raw value to its unsigned reading one
 * size up and keep -1 as the invalid marker. convertOneDecimal and convertTwoDecimal hand values
 * to DecimalMath with divisors 10 and 100.
 */
package minerix.com.ebat.bean;

import javastruct.java.struct.StructClass;
import javastruct.java.struct.StructField;

import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * OBD转换数据
 */
@StructClass
public class NewObdDataBean {
    /**
     * As a short, -1 is the bit pattern 0xFFFF, and getInt compares against it, so a raw 0xFFFF is
     * read as invalid rather than 65535.
     */
    public static final short INVALID_DATA = -1;
    /**
     * Order 0 puts these seven bytes at the very start of the frame; toString prints them in hex.
     */
    @StructField(order = 0)
    private byte[] qianZui = new byte[7];
    /**
     * Declared second, but order 38 is the highest, so these two bytes come last, after
     * dianHuoTiQianJiao at order 37; toString prints them in hex as crc16Value.
     */
    @StructField(order = 38)
    private byte[] crcValue = new byte[2];
    /**
     * 累计启机次数
     */
    @StructField(order = 1)
    private int kaiJiCiShu = -1;
    /**
     * 本次启机次数
     */
    @StructField(order = 2)
    private short benCiKaijiCishu = INVALID_DATA;
    /**
     * Ten raw bytes at order 3, between benCiKaijiCishu and historyRecheshichang; this class has
     * no conversion for them, and toString leaves them out.
     */
    @StructField(order = 3)
    private byte[] timeStamp = new byte[10];
    /**
     * 累计行驶时长
     */
    @StructField(order = 4)
    private int historyRecheshichang = -1;

    /**
     * 本次行驶时长
     */
    @StructField(order = 5)
    private int thisTimeRecheshichang = -1;
    /**
     * 电瓶电压
     */
    @StructField(order = 6)
    private short dianpingDianya = INVALID_DATA;
    /**
     * 累计最高车速
     */
    @StructField(order = 7)
    private short historyZuiGaoCheSu = INVALID_DATA;
    /**
     * 本次最高车速
     */
    @StructField(order = 8)
    private short thisTimeZuiGaoCheSu = INVALID_DATA;
    /**
     * 累计运动时长
     */
    @StructField(order = 9)
    private int historyYunSuShiChang = -1;
    /**
     * 本次运动时长
     */
    @StructField(order = 10)
    private short thisTimeYunSuShiChang = INVALID_DATA;
    /**
     * 累计运动里程
     */
    @StructField(order = 11)
    private int historyYunSuLiCheng = -1;
    /**
     * 本次运动里程
     */
    @StructField(order = 12)
    private int thisTimeYunSuLiCheng = -1;
    /**
     * 累计怠速时长
     */
    @StructField(order = 13)
    private int historyDaiSuShiChang = -1;
    /**
     * 本次怠速时长
     */
    @StructField(order = 14)
    private short thisTimeDaiSuShiChang = INVALID_DATA;
    /**
     * 历史平均车速
     */
    @StructField(order = 15)
    private short historyPingJunCheSu = INVALID_DATA;
    /**
     * 本次平均车速
     */
    @StructField(order = 16)
    private short thisTimePingJunCheSu = INVALID_DATA;
    /**
     * 历史平均油耗
     */
    @StructField(order = 17)
    private short historyPingJunYouHao = INVALID_DATA;
    /**
     * 本次平均油耗
     */
    @StructField(order = 18)
    private short thisTimePingJunYouHao = INVALID_DATA;
    /**
     * 总里程
     */
    @StructField(order = 19)
    private int zongLiCheng = -1;
    /**
     * 本次行驶里程
     */
    @StructField(order = 20)
    private short benCiXingshiLiCheng = INVALID_DATA;
    /**
     * 历史急加速次数
     */
    @StructField(order = 21)
    private int historyJiJiaSu = -1;
    /**
     * 本次急加速次数
     */
    @StructField(order = 22)
    private short thisTimeJiJiaSu = INVALID_DATA;
    /**
     * 历史急减速次数
     */
    @StructField(order = 23)
    private int historyJiJianSu = -1;
    /**
     * 本次急减速次数
     */
    @StructField(order = 24)
    private short thisTimeJiJianSu = INVALID_DATA;
    /**
     * 本次行驶时长
     */
    @StructField(order = 25)
    private short benCiXingshiShiChang = INVALID_DATA;
    /**
     * 发动机转数
     */
    @StructField(order = 26)
    private short faDongJiZhuanSu = INVALID_DATA;
    /**
     * 当前车速
     */
    @StructField(order = 27)
    private short dangQianCheSu = INVALID_DATA;
    /**
     * 负载
     */
    @StructField(order = 28)
    private byte faDongJiFuHe = -1;
    /**
     * 瞬时油耗
     */
    @StructField(order = 29)
    private short shunShiYouHao = INVALID_DATA;
    /**
     * 本次油耗
     */
    @StructField(order = 30)
    private short benCiYouHao = INVALID_DATA;
    /**
     * 累计油耗
     */
    @StructField(order = 31)
    private int leiJiYouHao = -1;
    /**
     * 水温
     */
    @StructField(order = 32)
    private byte shuiWen = -1;
    /**
     * 剩余油量
     */
    @StructField(order = 33)
    private short shengYuYouLiang = INVALID_DATA;
    /**
     * 点火次数
     */
    @StructField(order = 34)
    private short dianHuoCiShu = INVALID_DATA;
    /**
     * 燃油压力
     */
    @StructField(order = 35)
    private short ranYouYaLi = INVALID_DATA;
    /**
     * 故障码数量
     */
    @StructField(order = 36)
    private short guZhangMaCont = INVALID_DATA;
    /**
     * 点火提前角
     */
    @StructField(order = 37)
    private short dianHuoTiQianJiao = INVALID_DATA;

    /**
     * Getters return the raw signed field values; unsigned reading and decimal scaling are left to
     * the static helpers further down.
     */
    public short getBenCiKaijiCishu() {
        return benCiKaijiCishu;
    }

    public short getBenCiXingshiLiCheng() {
        return benCiXingshiLiCheng;
    }

    /**
     * Returns the 16-bit field at order 25, which has the same description as the 32-bit
     * thisTimeRecheshichang at order 5.
     */
    public short getBenCiXingshiShiChang() {
        return benCiXingshiShiChang;
    }

    public short getBenCiYouHao() {
        return benCiYouHao;
    }

    /**
     * Returns the array itself, not a copy, so writes by the caller change this bean.
     */
    public byte[] getCrcValue() {
        return crcValue;
    }

    /**
     * createTime is a plain long, so it reads 0 until setCreateTime is called.
     */
    public long getCreateTime() {
        return createTime;
    }

    public short getDangQianCheSu() {
        return dangQianCheSu;
    }

    public short getDianHuoCiShu() {
        return dianHuoCiShu;
    }

    public short getDianHuoTiQianJiao() {
        return dianHuoTiQianJiao;
    }

    public short getDianpingDianya() {
        return dianpingDianya;
    }

    /**
     * A raw signed byte: a reading above 127 comes back negative, and getShort recovers it in the
     * range 0 to 254.
     */
    public byte getFaDongJiFuHe() {
        return faDongJiFuHe;
    }

    public short getFaDongJiZhuanSu() {
        return faDongJiZhuanSu;
    }

    public short getGuZhangMaCont() {
        return guZhangMaCont;
    }

    public int getHistoryDaiSuShiChang() {
        return historyDaiSuShiChang;
    }

    public int getHistoryJiJiaSu() {
        return historyJiJiaSu;
    }

    public int getHistoryJiJianSu() {
        return historyJiJianSu;
    }

    public short getHistoryPingJunCheSu() {
        return historyPingJunCheSu;
    }

    public short getHistoryPingJunYouHao() {
        return historyPingJunYouHao;
    }

    public int getHistoryRecheshichang() {
        return historyRecheshichang;
    }

    public int getHistoryYunSuLiCheng() {
        return historyYunSuLiCheng;
    }

    public int getHistoryYunSuShiChang() {
        return historyYunSuShiChang;
    }

    public short getHistoryZuiGaoCheSu() {
        return historyZuiGaoCheSu;
    }

    public int getKaiJiCiShu() {
        return kaiJiCiShu;
    }

    public int getLeiJiYouHao() {
        return leiJiYouHao;
    }

    /**
     * Like getCrcValue, this hands out the live array.
     */
    public byte[] getQianZui() {
        return qianZui;
    }

    public short getRanYouYaLi() {
        return ranYouYaLi;
    }

    public short getShengYuYouLiang() {
        return shengYuYouLiang;
    }

    /**
     * Also a single signed byte; getShort gives its unsigned reading, for example -106 becomes
     * 150.
     */
    public byte getShuiWen() {
        return shuiWen;
    }

    public short getShunShiYouHao() {
        return shunShiYouHao;
    }

    public short getThisTimeDaiSuShiChang() {
        return thisTimeDaiSuShiChang;
    }

    public short getThisTimeJiJiaSu() {
        return thisTimeJiJiaSu;
    }

    public short getThisTimeJiJianSu() {
        return thisTimeJiJianSu;
    }

    public short getThisTimePingJunCheSu() {
        return thisTimePingJunCheSu;
    }

    public short getThisTimePingJunYouHao() {
        return thisTimePingJunYouHao;
    }

    public int getThisTimeRecheshichang() {
        return thisTimeRecheshichang;
    }

    public int getThisTimeYunSuLiCheng() {
        return thisTimeYunSuLiCheng;
    }

    public short getThisTimeYunSuShiChang() {
        return thisTimeYunSuShiChang;
    }

    public short getThisTimeZuiGaoCheSu() {
        return thisTimeZuiGaoCheSu;
    }

    /**
     * Like getCrcValue, this hands out the live array.
     */
    public byte[] getTimeStamp() {
        return timeStamp;
    }

    public int getZongLiCheng() {
        return zongLiCheng;
    }

    /**
     * Setters store the value as given, with no range check; passing INVALID_DATA or -1 marks the
     * field invalid again.
     */
    public void setBenCiKaijiCishu(short benCiKaijiCishu) {
        this.benCiKaijiCishu = benCiKaijiCishu;
    }

    public void setBenCiXingshiLiCheng(short benCiXingshiLiCheng) {
        this.benCiXingshiLiCheng = benCiXingshiLiCheng;
    }

    public void setBenCiXingshiShiChang(short benCiXingshiShiChang) {
        this.benCiXingshiShiChang = benCiXingshiShiChang;
    }

    public void setBenCiYouHao(short benCiYouHao) {
        this.benCiYouHao = benCiYouHao;
    }

    /**
     * Stores the caller's array reference, so the array's length is whatever the caller passed,
     * not necessarily the two bytes allocated at construction.
     */
    public void setCrcValue(byte[] crcValue) {
        this.crcValue = crcValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDangQianCheSu(short dangQianCheSu) {
        this.dangQianCheSu = dangQianCheSu;
    }

    public void setDianHuoCiShu(short dianHuoCiShu) {
        this.dianHuoCiShu = dianHuoCiShu;
    }

    public void setDianHuoTiQianJiao(short dianHuoTiQianJiao) {
        this.dianHuoTiQianJiao = dianHuoTiQianJiao;
    }

    public void setDianpingDianya(short dianpingDianya) {
        this.dianpingDianya = dianpingDianya;
    }

    public void setFaDongJiFuHe(byte faDongJiFuHe) {
        this.faDongJiFuHe = faDongJiFuHe;
    }

    public void setFaDongJiZhuanSu(short faDongJiZhuanSu) {
        this.faDongJiZhuanSu = faDongJiZhuanSu;
    }

    public void setGuZhangMaCont(short guZhangMaCont) {
        this.guZhangMaCont = guZhangMaCont;
    }

    public void setHistoryDaiSuShiChang(int historyDaiSuShiChang) {
        this.historyDaiSuShiChang = historyDaiSuShiChang;
    }

    public void setHistoryJiJiaSu(int historyJiJiaSu) {
        this.historyJiJiaSu = historyJiJiaSu;
    }

    public void setHistoryJiJianSu(int historyJiJianSu) {
        this.historyJiJianSu = historyJiJianSu;
    }

    public void setHistoryPingJunCheSu(short historyPingJunCheSu) {
        this.historyPingJunCheSu = historyPingJunCheSu;
    }

    public void setHistoryPingJunYouHao(short historyPingJunYouHao) {
        this.historyPingJunYouHao = historyPingJunYouHao;
    }

    public void setHistoryRecheshichang(int historyRecheshichang) {
        this.historyRecheshichang = historyRecheshichang;
    }

    public void setHistoryYunSuLiCheng(int historyYunSuLiCheng) {
        this.historyYunSuLiCheng = historyYunSuLiCheng;
    }

    public void setHistoryYunSuShiChang(int historyYunSuShiChang) {
        this.historyYunSuShiChang = historyYunSuShiChang;
    }

    public void setHistoryZuiGaoCheSu(short historyZuiGaoCheSu) {
        this.historyZuiGaoCheSu = historyZuiGaoCheSu;
    }

    public void setKaiJiCiShu(int kaiJiCiShu) {
        this.kaiJiCiShu = kaiJiCiShu;
    }

    public void setLeiJiYouHao(int leiJiYouHao) {
        this.leiJiYouHao = leiJiYouHao;
    }

    /**
     * Keeps the caller's reference in the same way as setCrcValue, here for the seven-byte array
     * at order 0.
     */
    public void setQianZui(byte[] qianZui) {
        this.qianZui = qianZui;
    }

    public void setRanYouYaLi(short ranYouYaLi) {
        this.ranYouYaLi = ranYouYaLi;
    }

    public void setShengYuYouLiang(short shengYuYouLiang) {
        this.shengYuYouLiang = shengYuYouLiang;
    }

    public void setShuiWen(byte shuiWen) {
        this.shuiWen = shuiWen;
    }

    public void setShunShiYouHao(short shunShiYouHao) {
        this.shunShiYouHao = shunShiYouHao;
    }

    public void setThisTimeDaiSuShiChang(short thisTimeDaiSuShiChang) {
        this.thisTimeDaiSuShiChang = thisTimeDaiSuShiChang;
    }

    public void setThisTimeJiJiaSu(short thisTimeJiJiaSu) {
        this.thisTimeJiJiaSu = thisTimeJiJiaSu;
    }

    public void setThisTimeJiJianSu(short thisTimeJiJianSu) {
        this.thisTimeJiJianSu = thisTimeJiJianSu;
    }

    public void setThisTimePingJunCheSu(short thisTimePingJunCheSu) {
        this.thisTimePingJunCheSu = thisTimePingJunCheSu;
    }

    public void setThisTimePingJunYouHao(short thisTimePingJunYouHao) {
        this.thisTimePingJunYouHao = thisTimePingJunYouHao;
    }

    public void setThisTimeRecheshichang(int thisTimeRecheshichang) {
        this.thisTimeRecheshichang = thisTimeRecheshichang;
    }

    public void setThisTimeYunSuLiCheng(int thisTimeYunSuLiCheng) {
        this.thisTimeYunSuLiCheng = thisTimeYunSuLiCheng;
    }

    public void setThisTimeYunSuShiChang(short thisTimeYunSuShiChang) {
        this.thisTimeYunSuShiChang = thisTimeYunSuShiChang;
    }

    public void setThisTimeZuiGaoCheSu(short thisTimeZuiGaoCheSu) {
        this.thisTimeZuiGaoCheSu = thisTimeZuiGaoCheSu;
    }

    /**
     * Keeps the caller's reference in the same way, for the ten-byte array at order 3.
     */
    public void setTimeStamp(byte[] timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setZongLiCheng(int zongLiCheng) {
        this.zongLiCheng = zongLiCheng;
    }

    /**
     * 按无符号值读取，-1 表示无效数据
     */
    public static short getShort(byte value) {
        // Only the byte 0xFF (-1) counts as invalid; any other byte is masked into 0 to 254, for
        // example (byte) 0xC8, which is -56, becomes 200.
        if (value != -1) {
            return (short) ((value & 0xFF));
        }
        return -1;
    }

    public static int getInt(short value) {
        // Masking with 0xFFFF maps negative shorts into 0 to 65534: (short) -100 becomes 65436,
        // while -1 returns -1.
        if (value != INVALID_DATA) {
            return value & 0xFFFF;
        }
        return -1;
    }

    public static long getLong(int value) {
        // The long mask 0xFFFFFFFFL keeps the upper 32 bits zero, so -2 becomes 4294967294; an int
        // mask would leave the value negative when widened to long.
        if (value != -1) {
            return value & 0xFFFFFFFFL;
        }
        return -1L;
    }

    private long createTime;

    /**
     * 保留一位小数
     */
    public static double convertOneDecimal(double value){
        // Passes the value and a divisor of 10 to DecimalMath.divide4; a -1 invalid value is not
        // filtered here and is divided like any other value.
        return DecimalMath.divide4(value,10f);
    }

    /**
     * 保留2位小数
     */
    public static double convertTwoDecimal(double value){
        // Works like convertOneDecimal with a divisor of 100, and likewise makes no check for an
        // invalid value.
        return DecimalMath.divide4(value,100f);
    }

    /**
     * Prints raw signed values, not unsigned readings, and omits benCiKaijiCishu, timeStamp and
     * createTime; the two arrays go through NumberFormatUtils.toHexString.
     */
    @Override
    public String toString() {
        return "NewObdDataBean{" +
                "historyRecheshichang=" + historyRecheshichang +
                ", thisTimeRecheshichang=" + thisTimeRecheshichang +
                ", dianpingDianya=" + dianpingDianya +
                ", historyZuiGaoCheSu=" + historyZuiGaoCheSu +
                ", thisTimeZuiGaoCheSu=" + thisTimeZuiGaoCheSu +
                ", historyYunSuShiChang=" + historyYunSuShiChang +
                ", thisTimeYunSuShiChang=" + thisTimeYunSuShiChang +
                ", historyYunSuLiCheng=" + historyYunSuLiCheng +
                ", thisTimeYunSuLiCheng=" + thisTimeYunSuLiCheng +
                ", historyDaiSuShiChang=" + historyDaiSuShiChang +
                ", thisTimeDaiSuShiChang=" + thisTimeDaiSuShiChang +
                ", historyPingJunCheSu=" + historyPingJunCheSu +
                ", thisTimePingJunCheSu=" + thisTimePingJunCheSu +
                ", historyPingJunYouHao=" + historyPingJunYouHao +
                ", thisTimePingJunYouHao=" + thisTimePingJunYouHao +
                ", zongLiCheng=" + zongLiCheng +
                ", benCiXingshiLiCheng=" + benCiXingshiLiCheng +
                ", historyJiJiaSu=" + historyJiJiaSu +
                ", thisTimeJiJiaSu=" + thisTimeJiJiaSu +
                ", historyJiJianSu=" + historyJiJianSu +
                ", thisTimeJiJianSu=" + thisTimeJiJianSu +
                ", benCiXingshiShiChang=" + benCiXingshiShiChang +
                ", faDongJiZhuanSu=" + faDongJiZhuanSu +
                ", dangQianCheSu=" + dangQianCheSu +
                ", faDongJiFuHe=" + faDongJiFuHe +
                ", shunShiYouHao=" + shunShiYouHao +
                ", benCiYouHao=" + benCiYouHao +
                ", leiJiYouHao=" + leiJiYouHao +
                ", shuiWen=" + shuiWen +
                ", shengYuYouLiang=" + shengYuYouLiang +
                ", dianHuoCiShu=" + dianHuoCiShu +
                ", ranYouYaLi=" + ranYouYaLi +
                ", guZhangMaCont=" + guZhangMaCont +
                ", dianHuoTiQianJiao=" + dianHuoTiQianJiao +
                ", kaiJiCiShu=" + kaiJiCiShu +
                ",qianZui=" + NumberFormatUtils.toHexString(qianZui,true) +
                ",crc16Value=" + NumberFormatUtils.toHexString(crcValue,true) +
                '}';
    }
}
