/*
 * Turns the latest OBD byte record into a driving score and pushes the results as display strings
 * into DrivingDataManager. EventBus subscribers keep the newest air-quality and tyre snapshots
 * from VehicleDataHolder and trigger a base-only recompute when new OBD data arrives, while
 * refresh() runs the full computation that multiplies the base score by air-quality, tyre and
 * eco-driving factors. computeScore and the state-clearing handlers lock on the singleton, so a
 * recompute never sees snapshots half-cleared. A full computation also saves the score and raw
 * bytes in LocalObdCache, which uploadCachedData later parses and submits, optionally mirroring it
 * to a file. register() must be called before any of the event handlers fire.
 */
package minerix.com.ebat.service;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.bean.TyreInfoCollection;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.MarkComputeCompleteEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.NewObdDataEvent;
import minerix.com.ebat.event.ScoreUpdatedEvent;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * OBD计算管理类
 */
public final class ObdDataManager {

    private static final String logTag = "x";
    private static final ObdDataManager INSTANCE = new ObdDataManager();
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Preference key whose counter is written back to 0 each time usable OBD data arrives.
     */
    private final String startEngineCountKey = ObdDataManager.class.getName() + ".PRE_KEY_START_ENGINE_COUNT";
    private final String lastObdDataKey = ObdDataManager.class.getName() + ".PRE_KEY_LAST_OBD_DATA";
    /**
     * Last computed total; it is reset to 0 at the start of every computeScore run and read by
     * nothing else here.
     */
    private float score = 0;//总分
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once OBD data has been received and cleared when the Bluetooth link breaks or fails.
     */
    private boolean dataReceived = false;
    /**
     * Tyre snapshot keyed by wheel position; the tyre checks read keys 1 to 4, and null means no
     * tyre factor.
     */
    private TyreInfoCollection<Integer, TyreInfoBean> tyreInfos;//胎压数据
    /**
     * Air-quality snapshot; null makes calcAirQualityScore report no factor.
     */
    private SynthesisDataBean synthesisData;//空气质量
    /*OBD分值*/
    private KeyValueBean<Boolean, Float> obdScore;
    /*胎压分值*/
    private KeyValueBean<Boolean, Float> tyrePressureScore;
    /*空气质量分值*/
    private KeyValueBean<Boolean, Float> airQualityScore;
    /*节能驾驶系数*/
    private KeyValueBean<Boolean, Float> ratioScore;

    /**
     * Private so that INSTANCE is the only object, which is what register() and the shared fields
     * rely on.
     */
    private ObdDataManager() {
    }

    public static ObdDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * 收到新的obd数据时重新计算分值
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reciverNewDateEvent(NewObdDataEvent event) {
        if (event == null) {
            return;
        }
        // Recomputes only when the event carries true and the shared ObdDataBean actually holds
        // data.
        if (event.getData() && ObdDataBean.getInstance().hasObdData()) {
            if (!dataReceived) {
                dataReceived = true;
            }
            //清零启动次数计数
            com.blankj.utilcode.util.SPUtils.getInstance().put(startEngineCountKey, 0);
            // Passes full=false, so only the base score is counted and every multiplier stays at
            // 1.
            computeScore(ObdDataBean.getInstance().getOBD25DeviceData(), false, "nomal");
        }
    }

    /**
     * Only refreshes the cached air-quality snapshot from VehicleDataHolder; the event's own
     * content is not read and nothing is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reciverSynthesisData(SynthesisDataChangeEvent event) {
        if (event != null) {
            synthesisData = VehicleDataHolder.getInstance().getSynthesisData();
        }
    }

    /**
     * Same pattern for tyres: the snapshot is pulled from VehicleDataHolder and used at the next
     * full computation.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reciverTpmsDataEvent(TpmsDataEvent<Boolean> event) {
        if (event == null) {
            return;
        }
        tyreInfos = VehicleDataHolder.getInstance().getTyreInfos();
    }

    /**
     * 监听蓝牙连接状态
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void listenerBleConnectState(BleConnectStateEvent e) {
        if (e == null) {
            return;
        }
        switch (e.getData()) {
            case BREAK:
                // A broken link also clears the driving counters; a failed connection only clears
                // the received flag.
                DrivingDataManager.getInstance().resetCounters();
                dataReceived = false;
                break;
            case FAILD:
                dataReceived = false;
                break;
            default:
                break;
        }
    }

    /**
     * 监听硬件连接状态
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent command) {
        // Takes the same lock as computeScore so a snapshot cannot be cleared in the middle of a
        // calculation.
        synchronized (this) {
            if (command != null && command.getData() != null) {
                //不适配胎压时去掉以前的胎压数据
                if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 1) {
                    // Dropped tyre data makes calcTyrePressureScore report no factor until a new
                    // tyre event fills the field again.
                    tyreInfos = null;
                }
                if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1) {
                    synthesisData = null;
                }
            }
        }
    }

    protected void reset() {
        synthesisData = null;
        tyreInfos = null;
    }

    protected void register() {
        // A singleton: a service created again in the same process finds it still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Clears the snapshots under the lock so a running computation finishes with consistent inputs
     * first.
     */
    protected void unregister() {
        EventBus.getDefault().unregister(this);
        synchronized (this) {
            synthesisData = null;
            tyreInfos = null;
        }
    }

    /**
     * The eco argument becomes computeScore's full flag, so true adds all three multipliers on top
     * of the base score.
     */
    public void refresh(boolean eco, String s) {
        computeScore(ObdDataBean.getInstance().getOBD25DeviceData(), eco, s);
    }

    /**
     * 计算分值
     *
     * @param obd25DeviceData
     * @param full 是否多数据计算
     */
    private void computeScore(byte[] obd25DeviceData, boolean full, String datetype) {
        synchronized (this) {
            if (obd25DeviceData == null) {
                return;
            }
            // Display rates start at "0%" and are only replaced by factors that are actually
            // computed, so a base-only run shows every rate as 0%.
            score = 0;
            DrivingDataManager manager = DrivingDataManager.getInstance();
            manager.setEcoRate("" + 0 + "%");
            manager.setGripRate("" + 0 + "%");
            manager.setThrottleRate("" + 0 + "%");
            manager.setBrakeRate("" + 0 + "%");
            /*计算obd分值*/
            obdScore = calcObdScore(obd25DeviceData, full);
            // A false key means no reading produced points, so nothing is added and the total
            // stays 0.
            if (obdScore != null && obdScore.getKey()) {
                score += obdScore.getVaule();
            }
            //空气质量系数，胎压系数也累加在此
            float airMark = 1;
            //节能驾驶系数
            float ecoMark = 1;
            /*计算空气质量系数*/
            if (full) {
                airQualityScore = calcAirQualityScore();
                if (airQualityScore != null && airQualityScore.getKey()) {
                    if (airQualityScore.getVaule() > 0) {
                        // Air quality gives 0.1 to 0.4, so airMark becomes 1.1 to 1.4; for example
                        // 0.2 + 0.2 gives airMark 1.4 and a brake-rate text of "+40%".
                        airMark = (1 + airQualityScore.getVaule());
                    }
                    DrivingDataManager.getInstance().setBrakeRate("+" + ((int) (airQualityScore.getVaule() * 100)) + "%");
                }
            }
            //计算节能驾驶系数
            if (full) {
                ratioScore = calcRatioScore(obd25DeviceData);
                if (ratioScore != null && ratioScore.getKey()) {
                    // A ratio of 1 or less leaves ecoMark at 1 but still writes "+0%"; a ratio of
                    // 1.5 gives ecoMark 1.5 and "+50%".
                    if (ratioScore.getVaule() > 1) {
                        ecoMark = (ratioScore.getVaule());
                    }
                    DrivingDataManager.getInstance().setEcoRate("+" + ((int) ((ecoMark - 1) * 100)) + "%");
                }
            }
            /*计算胎压系数*/
            if (full) {
                tyrePressureScore = calcTyrePressureScore();
                if (tyrePressureScore != null && tyrePressureScore.getKey()) {
                    if (tyrePressureScore.getVaule() > 0) {
                        // The tyre factor is added to airMark, not multiplied, so air 0.4 plus
                        // tyres 0.25 gives airMark 1.65.
                        airMark += tyrePressureScore.getVaule();
                    }
                    DrivingDataManager.getInstance().setThrottleRate("+" + ((int) (tyrePressureScore.getVaule() * 100)) + "%");
                }
            }
            //总分乘各种系数
            score = score * airMark * ecoMark;
            //分数不能小于0
            if (score < 0) {
                score = 0;
            }
            DrivingDataManager.getInstance().setScore("" + ((int) score));
            //日期
            String date = dateFormat.format(new Date(System.currentTimeMillis()));
            DrivingDataManager.getInstance().setDate(date);
            // Posted after every computation, base-only or full, so listeners can read the new
            // DrivingDataManager values.
            EventBus.getDefault().post(new ScoreUpdatedEvent(true));
            if (full) {
                LogUtils.info(logTag, ">>>>>>>>>>>> airMark = " + DrivingDataManager.getInstance().getBrakeRate() + " ,tpmsMark = " +
                        "" + DrivingDataManager.getInstance().getThrottleRate() + " ,oliMark = " + DrivingDataManager.getInstance().getEcoRate());

                // Only full computations announce mark completion and cache the score, rounded to
                // two decimals, together with the raw bytes for a later upload.
                EventBus.getDefault().post(new MarkComputeCompleteEvent(true));
                //本地数据缓存
                LocalObdCache.save(NumberFormatUtils.formatFixedHalfUp(score, 2), obd25DeviceData);
            }
        }
    }

    /**
     * 计算obd分值
     *
     * @param obd25DeviceData
     * @return
     */
    private KeyValueBean<Boolean, Float> calcObdScore(byte[] obd25DeviceData, boolean eco) {
        // Each item read below treats -1 as "no reading"; only readings that award points set has,
        // and has decides the returned key.
        if (obd25DeviceData == null) {
            return new KeyValueBean<>(false, 0f);
        }
        float score = 0;
        boolean has = false;
        /*行驶里程*/
        double distance = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 46, InstrumentItemBean.Type.SHORT);
        int totalMark = 0;
        if (distance != -1) {
            //精确到小数点后一位
            distance = scaleTenths(distance);
            // The raw value is scaled by tenths, then truncated for mileage and score: raw 123
            // becomes 12.3, mileage 12, score +12 and text "12.30".
            DrivingDataManager.getInstance().updateMileage((int) distance);
            //缓存增长里程
            DrivingDataManager.getInstance().setAccelDelta("+" + ((int) distance));
            score += (int) distance;
            DrivingDataManager.getInstance().setDistanceText(NumberFormatUtils.formatFixedHalfUp(distance, 2));
            has = true;
        } else {
            DrivingDataManager.getInstance().setDistanceText("0.00");
        }
        /*行驶时间*/
        double driveTime = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 60, InstrumentItemBean.Type.SHORT);
        if (driveTime != -1) {
            // The value is divided by 3600 to get hours with two decimals, e.g. 5400 gives "1.50".
            float driveTimeHour = (float) DecimalMath.roundScaled(DecimalMath.divide4(driveTime, 3600f), 2);
            DrivingDataManager.getInstance().setAverageText(NumberFormatUtils.formatFixedHalfUp(driveTimeHour, 2));
            if (eco) {
                double driveHours = driveTime / 3600;
                // The 5-point bonus needs more than 0 and at most 4 hours; 5400 (1.5 h) qualifies.
                if ((driveHours > 0) && (driveHours <= 4)) {
                    //驾驶时间在4小时以内，奖励5分
                    DrivingDataManager.getInstance().setBrakeDelta("+5");
                    score += 5;
                    has = true;
                }
            }
        } else {
            // A missing reading becomes 0 so the threshold check below is simply skipped.
            driveTime = 0;
            DrivingDataManager.getInstance().setAverageText("0.00");
        }
        // Item 4 is only considered once item 60 divided by 60 exceeds 7, e.g. 5400 gives 90; a
        // value from 5 to 300 then earns a fixed 5 points.
        if ((driveTime / 60) > 7) {
            /*发动机温度*/
            double energyUse = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 4, InstrumentItemBean.Type.INT);
            if (energyUse != -1) {
                if ((energyUse >= 5) && (energyUse <= 300)) {
                    //在5到300之间，奖励5分
                    energyUse = 5;
                    DrivingDataManager.getInstance().updateWarmUp((int) energyUse);
                    score += energyUse;
                    has = true;
                } else {
                    DrivingDataManager.getInstance().updateWarmUp(0);
                }
            }
        }
        /**获取车速 */
        double speed = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 12, InstrumentItemBean.Type.SHORT);
        if (speed != -1) {
            //精确到小数点后一位
            speed = scaleTenths(speed);
            DrivingDataManager.getInstance().setDuration(((int) speed) + "");
            if (eco) {
                if ((speed > 0) && (speed <= 120)) {
                    //车速在0-120间，奖励5分      0-----120
                    speed = 5;
                    DrivingDataManager.getInstance().setTurnDelta("+5");
                    score += speed;
                    has = true;
                }
            }
        }
        /*急加速*/
        double energyJa = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 52, InstrumentItemBean.Type.SHORT);
        if (energyJa != -1) {
            // totalMark sums the raw item 52 and item 58 counts for the overspeed text, whatever
            // the eco flag says.
            totalMark = (int) (totalMark + energyJa);
            DrivingDataManager.getInstance().updateAccel((int) energyJa);
            if (eco) {
                if ((energyJa >= 0) && (energyJa <= 10)) {
                    //急加速加总在0-10间，奖励5分      0-----10
                    energyJa = 5;
                    score += energyJa;
                    has = true;
                } else {
                    energyJa = 0;
                }
            } else {
                energyJa = 0;
            }
        } else {
            energyJa = 0;
        }
        /*急刹车*/
        double energyJs = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 58, InstrumentItemBean.Type.SHORT);
        if (energyJs != -1) {
            totalMark = (int) (totalMark + energyJs);
            DrivingDataManager.getInstance().updateDecel((int) energyJs);
            if (eco) {
                if ((energyJs >= 0) && (energyJs <= 10)) {
                    //急刹车加总在0-10间，奖励5分      0-----10
                    energyJs = 5;
                    // With both counts within 0 to 10 in eco mode, energyJa ends at 10 and the
                    // delta text below reads "+10.0" because a double is concatenated.
                    energyJa += energyJs;
                    score += energyJs;
                    has = true;
                } else {
                    energyJs = 0;
                }
            }
        }
        DrivingDataManager.getInstance().setOverspeedCount("" + totalMark);
        if (energyJa > 0) {
            DrivingDataManager.getInstance().setOverspeedDelta("+" + energyJa);
        }
        /*爱车水平*/
        double energyConsumed = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 62, InstrumentItemBean.Type.SHORT);
        if (energyConsumed != -1) {
            //爱车水平
            DrivingDataManager.getInstance().onLevelChanged((int) energyConsumed);
        } else {
            DrivingDataManager.getInstance().onLevelChanged(0);
        }

        double acceleration = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 64, InstrumentItemBean.Type.SHORT);
        if (acceleration != -1) {
            // Scaled by tenths; a missing value is reported as 0.0 so the listener always receives
            // an update.
            acceleration = scaleTenths(acceleration);
            DrivingDataManager.getInstance().onSpeedChanged((float) acceleration);
        } else {
            acceleration = 0;
            DrivingDataManager.getInstance().onSpeedChanged((float) acceleration);
        }

        /**拥堵时间 */
        double jammedStand = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 32, InstrumentItemBean.Type.SHORT);
        if (jammedStand != -1) {
            //换算成分钟
            jammedStand = (jammedStand / 60);
            DrivingDataManager.getInstance().updateJamReward((int) jammedStand);
            DrivingDataManager.getInstance().setSessionCount("" + (int) jammedStand);
            DrivingDataManager.getInstance().setEcoDelta("+" + ((int) jammedStand));
            score += (int) jammedStand;
            has = true;
        }
        /*制动*/
        double energyConsumedAverage = ObdDataBean.getInstance().getItemObdData(obd25DeviceData, 24, InstrumentItemBean.Type.INT);
        if (energyConsumedAverage != -1) {
            //精确到小数点后一位
            energyConsumedAverage = scaleTenths(energyConsumedAverage);
            // brakeCount is a truncated double, so the text reads like "3.0"; the eco score uses
            // the untruncated value, e.g. raw 37 gives 3.7, score +18.5 and delta "+15.0".
            double brakeCount = (int) energyConsumedAverage;
            DrivingDataManager.getInstance().setBrakeCount("" + brakeCount);
            /*制动积分*/
            if (eco) {
                DrivingDataManager.getInstance().setSpeedDelta("+" + (brakeCount * 5));
                score += (5 * energyConsumedAverage);
                has = true;
            }
        }
        // If no reading awarded points the score is discarded, so computeScore adds nothing.
        if (has) {
            return new KeyValueBean<>(true, score);
        }
        return new KeyValueBean<>(false, 0f);
    }

    /**
     * 乘以0.1, 精确1位小数
     */
    public static double scaleTenths(double value) {
        // Divides by 10 keeping one decimal, e.g. 123 gives 12.3.
        return DecimalMath.divideScaled(value, 10f, 1);
    }

    /**
     * 乘以0.01, 精确2位小数
     */
    public static double scaleHundredths(double value) {
        // Divides by 100 keeping two decimals, e.g. 1234 gives 12.34.
        return DecimalMath.divideScaled(value, 100f, 2);
    }

    /*空气质量 分值 计算*/
    private KeyValueBean<Boolean, Float> calcAirQualityScore() {
        // Two banded parts, PM2.5 then TVOC, each giving 0.05 to 0.2, so the factor ranges from
        // 0.1 to 0.4.
        if (synthesisData != null) {
            float airScore = 0f;
            if (synthesisData.getData1000_Pm25() <= 35) {
                airScore += 0.2f;
            } else if (synthesisData.getData1000_Pm25() <= 45) {
                airScore += 0.15f;
            } else if (synthesisData.getData1000_Pm25() <= 55) {
                airScore += 0.1f;
            } else {
                airScore += 0.05f;
            }

            if (synthesisData.getData1000_Tvoc() <= 0.6) {
                airScore += 0.2f;
            } else if (synthesisData.getData1000_Tvoc() <= 0.8) {
                airScore += 0.15f;
            } else if (synthesisData.getData1000_Tvoc() <= 1.0) {
                airScore += 0.1f;
            } else {
                airScore += 0.05f;
            }
            return new KeyValueBean<>(true, airScore);
        }
        return new KeyValueBean<>(false, 0f);
    }

    /*胎压 分值 计算*/
    private KeyValueBean<Boolean, Float> calcTyrePressureScore() {
        // At least four entries are required and the wheels are read by keys 1 to 4.
        if (tyreInfos != null && tyreInfos.size() >= 4) {
            float tpmsMark = 0;
            int validCount = countValidTyres(tyreInfos);
            // With all four valid the spread decides: pressures 2.3, 2.4, 2.5 and 2.6 differ by
            // 0.3, so the factor is 0.25; a spread over 0.4 gives 0.23.
            if (validCount == 4) {
                float max = maxValue(
                        tyreInfos.get(1).getTyreAirPressure(),
                        tyreInfos.get(2).getTyreAirPressure(),
                        tyreInfos.get(3).getTyreAirPressure(),
                        tyreInfos.get(4).getTyreAirPressure()
                );
                float min = minValue(
                        tyreInfos.get(1).getTyreAirPressure(),
                        tyreInfos.get(2).getTyreAirPressure(),
                        tyreInfos.get(3).getTyreAirPressure(),
                        tyreInfos.get(4).getTyreAirPressure()
                );
                //比较最大胎压和最小胎压
                if (max > 0 && (Math.abs(max - min) <= 0.4)) {
                    tpmsMark = 0.25f;
                } else if (max == 0.0 && min == 0.0) {
                    tpmsMark = 0f;
                } else if (max > 0 && (Math.abs(max - min) > 0.4)) {
                    tpmsMark = 0.23f;
                }
            } else if (validCount == 3) {
                tpmsMark = 0.2f;
            } else if (validCount == 2) {
                tpmsMark = 0.15f;
            } else if (validCount == 1) {
                tpmsMark = 0.12f;
            } else {
                tpmsMark = 0.1f;
            }
            return new KeyValueBean<>(true, tpmsMark);

        }
        return new KeyValueBean<>(false, 0f);

    }

    public static float minValue(float... dataValue) {
        // Starts at 8.0, so a null or empty argument returns 8.0 and only smaller values replace
        // it.
        float minData = 8.0f;
        if (dataValue != null) {
            for (float w : dataValue) {
                if (w < minData) {
                    minData = w;
                }
            }
        }
        return minData;
    }

    public static float maxValue(float... dataValue) {
        // Starts at 0, so a null or empty argument, or all-negative values, return 0.
        float maxData = 0.0f;
        if (dataValue != null) {
            for (float d : dataValue) {
                if (d > maxData) {
                    maxData = d;
                }
            }
        }
        return maxData;
    }

    /**
     * 统计四个轮胎中数据有效的个数
     */
    public static int countValidTyres(TyreInfoCollection<Integer, TyreInfoBean> tyreInfos) {
        int countNum = 0;
        if (tyreInfos != null) {
            // Checks keys 1 to 4 only; a null collection counts 0.
            for (int i = 1; i <= 4; i++) {
                if (isTyreValid(tyreInfos.get(i))) {
                    countNum++;
                }
            }
        }
        return countNum;
    }

    private static boolean isTyreValid(TyreInfoBean tyreInfoBean) {
        if (tyreInfoBean != null) {
            int tyreTemperature = -999;
            if (tyreInfoBean.getTyreTem() != null) {
                try {
                    // A temperature that is null or not an integer keeps -999, which fails the
                    // check below.
                    tyreTemperature = Integer.parseInt(tyreInfoBean.getTyreTem());
                } catch (Exception e) {
                    tyreTemperature = -999;
                }
            }
            // Valid means a sensor id, pressure from 1.7 to 3.3, a parsed temperature of at most
            // 80, and neither abnormal flag set.
            return hasSensorId(tyreInfoBean)
                    && tyreInfoBean.getTyreAirPressure() >= 1.7f
                    && tyreInfoBean.getTyreAirPressure() <= 3.3
                    && tyreTemperature != -999 && tyreTemperature <= 80
                    && !tyreInfoBean.isTyreApAbnormal()
                    && !tyreInfoBean.isTpAbnormal();
        }
        return false;
    }

    public static boolean hasSensorId(TyreInfoBean tyreInfoBean) {
        // Rejects only an empty id and the literal "0x000000"; a null id passes both string
        // comparisons.
        return tyreInfoBean != null
                && !"".equals(tyreInfoBean.getTyreSensorId())
                && !"0x000000".equals(tyreInfoBean.getTyreSensorId());
    }

    /**
     * Null, empty or whitespace-only counts as blank.
     */
    private static boolean isBlank(String s) {
        return s == null || s.trim().length() <= 0;
    }

    /**
     * 上传本地缓存数据
     */
    public void uploadCachedData(String sn) {
        // A missing field or non-numeric entry throws and the catch ends the call, so nothing is
        // uploaded.
        try {
            String stringData = LocalObdCache.getLocalData();
            if (stringData == null || stringData.trim().equals("")) {
                return;
            }
            String[] zero = stringData.split(",");
            // Field 21 is turned into hours with two decimals, e.g. 7200 gives 2.00; -1 and 0xFFFF
            // leave it at 0.
            double xs = Long.parseLong(zero[21]);
            float s = 0;
            if (!(xs == -1 || xs == 0xFFFF)) {
                s = (float) DecimalMath.roundScaled(DecimalMath.divide4(xs, 3600f), 2);//换成小时，保留两位小数
            }
            // Negative values and 0xFFFF are zeroed before scaling by tenths; field 26 below is
            // handled the same way but scaled by hundredths.
            double e = Long.parseLong(zero[16]);
            if (e < 0 || e == 0xFFFF) {
                e = 0;
            }
            double youHao = scaleTenths(e);
            double yby = Long.parseLong(zero[26]);
            if (yby < 0 || yby == 0xFFFF) {
                yby = 0;
            }
            yby = scaleHundredths(yby);
            long rpm = Long.parseLong(zero[30]);
            if (rpm < 0 || rpm == 0xFFFF) {
                rpm = 0;
            }
            // The cached serial number is used first as the device id, with the sn argument only
            // used as a label in the debug file line.
            uploadData(LocalObdCache.getLocalSn(), stringData, sn,
                    NumberFormatUtils.formatFixedHalfUp(youHao, 2), NumberFormatUtils.formatFixedHalfUp(s, 2),
                    LocalObdCache.getLocalScore(), NumberFormatUtils.formatFixedHalfUp(yby, 2),
                    rpm + "");
        } catch (Exception e) {
        }
    }

    /**
     * Sums fixed awards up to 100 points: 20 voltage, 10 idle, 20 temperature, 10 battery, 10
     * level and up to 15 each for items 52 and 58; the key is always true when data is present.
     */
    public KeyValueBean<Boolean, Float> calcEngineScore(byte[] data) {
        if (data == null) {
            return new KeyValueBean<>(false, 0f);
        }
        float score = 0f;
        //系统电压
        double systemV = ObdDataBean.getInstance().getItemObdData(data, 8, InstrumentItemBean.Type.SHORT);
        if (systemV != -1) {
            // Scaled by tenths before the check, so raw 130 gives 13.0 and earns 20 points.
            systemV = scaleTenths(systemV);
            if ((systemV >= 12) && (systemV <= 14.5)) {
                score += 20;
            }
        }
        // 发动机怠速
        double rpm = ObdDataBean.getInstance().getItemObdData(data, 80, InstrumentItemBean.Type.SHORT);
        if (rpm != -1) {
            if ((rpm >= 250) && (rpm <= 500)) {
                score += 10;
            }
        }
        //机油温度
        double etc = ObdDataBean.getInstance().getItemObdData(data, 75, InstrumentItemBean.Type.BYTE);
        if (etc != -1) {
            // Subtracts 40 before checking the 60 to 120 band, so raw 140 gives 100 and earns 20.
            etc = etc - 40;
            if ((etc >= 60) && (etc <= 120)) {
                score += 20;
            }
        }
        //电池寿命
        double batteryLife = ObdDataBean.getInstance().getItemObdData(data, 82, InstrumentItemBean.Type.SHORT);
        if (batteryLife != -1) {
            // Zero earns the full 10 points; values up to 10 lose their integer part, e.g. 3 gives
            // 7.
            if (batteryLife == 0) {
                // 满分，电池状态
                score += 10;
            } else if ((0 < batteryLife) && (batteryLife <= 10)) {
                // 电池状态
                score += (10 - (int) batteryLife);
            }
        }
        //油位
        double oliPosition = ObdDataBean.getInstance().getItemObdData(data, 84, InstrumentItemBean.Type.SHORT);
        if (oliPosition != -1) {
            //计算百分比
            oliPosition = (oliPosition - 128) / 2;
            if ((oliPosition >= 5) && (oliPosition <= 63.5)) {
                //高度符合
                score += 10;
            }
        }
        //急加速
        double energyJa = ObdDataBean.getInstance().getItemObdData(data, 52, InstrumentItemBean.Type.SHORT);
        if (energyJa != -1) {
            if (energyJa >= 0f) {
                if (energyJa < 50) {
                    score += 15;
                } else {
                    // Counts from 51 to 80 lose half a point per unit above 50, e.g. 60 gives 10
                    // points; higher counts earn nothing.
                    int morebad = (int) (energyJa - 50);
                    if ((morebad > 0) && (morebad <= 30)) {
                        score += (float) (15 - morebad * 0.5);
                    }
                }
            }
        }
        //急刹车
        double energyJs = ObdDataBean.getInstance().getItemObdData(data, 58, InstrumentItemBean.Type.SHORT);
        if (energyJs != -1) {
            if (energyJs >= 0f) {
                if (energyJs < 50) {
                    score += 15;
                } else {
                    int morebad = (int) (energyJs - 50);
                    if ((morebad > 0) && (morebad <= 30)) {
                        score += (float) (15 - morebad * 0.5);
                    }
                }
            }
        }
        if (score < 0) {

            score = 0;
        }
        return new KeyValueBean<>(true, score);
    }

    /**
     * 上传数据
     */
    private void uploadData(String vin, String stringData, String zhu, String youHaoTen, String zhenKongRi,
                            String syn, String department, String power) {
        // Skips the upload only when all five value strings are blank.
        if (isBlank(youHaoTen) && isBlank(zhenKongRi) && isBlank(syn) && isBlank(department) && isBlank(power)) {
            return;
        }
        if (vin == null || vin.trim().equals("")) {
            // A blank device id falls back to the default device's serial number, if one is
            // available.
            if (LoginDataSource.getINSTANCE().getDefaultDeviceInfo() != null) {
                vin = LoginDataSource.getINSTANCE().getDefaultDeviceInfo().getDevsn();
            }
        }

        if (vin == null || vin.trim().equals("")) {
            LogUtils.warn(logTag, "upload fail this sn is null!!!!!");
        } else {
            ApiRequests.submitEedsdReport(vin,
                    youHaoTen,
                    zhenKongRi,
                    syn,
                    department,
                    power,
                    stringData, new ResultCallback(this));
        }
        // 同时缓存数据至文件
        if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            ObdDataBean.cacheObdData(zhu + " " +
                            FirmwareUpgradeManager.getInstance().getTkbMcuSn()
                            + "," + com.blankj.utilcode.util.NetworkUtils.isConnected() + "," + power + ","
                            + VersionParser.formatVersion(FirmwareUpgradeManager.getInstance().getObdSoftwareVersion())
                            + ",  " + stringData,
                    MyApplication.getUploadDataCacheFilePath());
        }
    }

    /**
     * 计算节能驾驶系数
     *
     * @param data obd数据
     */
    private KeyValueBean<Boolean, Float> calcRatioScore(byte[] data) {
        // The scaled item 38 value is divided by the scaled item 40 value, e.g. 60.0 / 40.0 gives
        // 1.5; a zero or missing divisor reports no factor.
        if (data == null) {
            return new KeyValueBean<>(false, 0f);
        }
        double carSpeed = ObdDataBean.getInstance().getItemObdData(data, 38, InstrumentItemBean.Type.SHORT);
        boolean speedOk = false;
        double speed = 0;
        if (carSpeed != -1) {
            speed = scaleTenths(carSpeed);
            speedOk = true;
        }
        double distance = ObdDataBean.getInstance().getItemObdData(data, 40, InstrumentItemBean.Type.SHORT);
        boolean disOk = false;
        if (distance != -1) {
            distance = scaleTenths(distance);
            if (distance == 0) {
                return new KeyValueBean<>(false, 0f);
            }
            disOk = true;
        } else {
            distance = 1;
        }
        if (speedOk && disOk && distance != 0) {
            return new KeyValueBean<>(true, (float) (speed / distance));
        }
        return new KeyValueBean<>(false, 0f);
    }

}
