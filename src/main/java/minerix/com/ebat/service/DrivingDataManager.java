/*
 * Holds one process-wide set of driving statistics as display-ready strings, plus live speed and
 * level values that are forwarded to a DimensionListener on the main thread. Setters are
 * protected, several returning this for chaining, and getters are public. Counter-style updates
 * compare each new reading with the last one kept in an int field, where -1 means no baseline yet,
 * and produce short message texts that getSummaryLines joins into an array. resetAll restores the
 * display defaults, while resetCounters clears only the baselines.
 */
package minerix.com.ebat.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import minerix.com.ebat.interfaces.DimensionListener;

public class DrivingDataManager {
    private String score = "0";
    /**
     * Set once at construction to the current date as yyyy.MM.dd; setDate can replace it, and
     * resetAll leaves it alone.
     */
    private String date;
    private String distanceText = "0.00";
    private String averageText = "0.00";
    private String ecoRate = "0%";
    private String gripRate = "0%";
    private String throttleRate = "0%";
    private String brakeRate = "0%";
    private String sessionCount = "0";
    private String ecoDelta = "+0";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DrivingDataManager instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private String duration = "0";
    private String overspeedCount = "0";
    private String brakeCount = "0";
    private String accelDelta = "+0";
    private String brakeDelta = "+0";
    private String turnDelta = "+0";
    private String speedDelta = "+0";
    private String overspeedDelta = "+0";
    /**
     * Message texts: null means nothing to show, and getSummaryLines skips null ones.
     */
    private String safeMileageText;
    private String jamRewardText;
    private String warmUpText;
    /**
     * -1 marks a missing baseline; the first update after construction or resetCounters only
     * records the value.
     */
    private int lastMileage = -1;
    private int lastJamCount = -1;
    private int lastWarmUpValue = -1;
    private int lastBrakeValue = -1;
    private String accelWarningText = null;
    private int lastDecelLevel = -1;
    private String decelWarningText = null;

    /**
     * Latest live values, written by onSpeedChanged and onLevelChanged and read by the callback
     * tasks when they run.
     */
    float currentSpeed = 0;
    int currentLevel = 0;

    DimensionListener listener;

    private DrivingDataManager() {
        date = dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static DrivingDataManager getInstance(){
        if(instance==null){
            // The outer check avoids locking once the instance exists; the inner check stops two
            // threads that both passed the outer one from each creating an instance.
            synchronized ("SYNC_LOCK"){
                if(instance==null){
                    instance = new DrivingDataManager();
                }
            }
        }
        return instance;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public String getSessionCount() {
        return sessionCount;
    }

    protected DrivingDataManager setScore(String score) {
        this.score = score;
        return this;
    }

    protected DrivingDataManager setDistanceText(String distanceText) {
        this.distanceText = distanceText;
        return this;
    }

    protected void setDuration(String duration) {
        this.duration = duration;
    }

    public String getScore() {
        return score;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getEcoRate() {
        return ecoRate;
    }

    protected DrivingDataManager setDate(String date) {
        this.date = date;
        return this;
    }

    protected DrivingDataManager setThrottleRate(String throttleRate) {
        this.throttleRate = throttleRate;
        return this;
    }

    public String getOverspeedCount() {
        return overspeedCount;
    }

    protected void setBrakeCount(String brakeCount) {
        this.brakeCount = brakeCount;
    }

    public String getDate() {
        return date;
    }

    public String getThrottleRate() {
        return throttleRate;
    }

    public String getBrakeDelta() {
        return brakeDelta;
    }

    public String getBrakeCount() {
        return brakeCount;
    }

    public String getSpeedDelta() {
        return speedDelta;
    }

    protected void resetCounters() {
        // Clears only the baselines; message texts keep their last values until the next update.
        lastMileage = -1;
        lastJamCount = -1;
        lastWarmUpValue = -1;
        lastBrakeValue = -1;
        lastDecelLevel = -1;
    }

    public void resetAll() {
        // Restores the display strings to their defaults; date, baselines, message texts and live
        // speed and level are left as they are.
        score = "0";
        distanceText = "0.00";
        averageText = "0.00";
        duration = "0";

        brakeCount = "0";
        sessionCount = "0";
        overspeedCount = "0";

        ecoRate = "0%";
        gripRate = "0%";
        throttleRate = "0%";
        brakeRate = "0%";

        ecoDelta = "+0";
        accelDelta = "+0";
        brakeDelta = "+0";
        turnDelta = "+0";
        speedDelta = "+0";
        overspeedDelta = "+0";
    }

    public String getBrakeRate() {
        return brakeRate;
    }

    protected void setEcoDelta(String ecoDelta) {
        this.ecoDelta = ecoDelta;
    }

    protected DrivingDataManager setAverageText(String averageText) {
        this.averageText = averageText;
        return this;
    }

    protected void setAccelDelta(String accelDelta) {
        this.accelDelta = accelDelta;
    }

    public String getEcoDelta() {
        return ecoDelta;
    }

    public String getAverageText() {
        return averageText;
    }

    public String getAccelDelta() {
        return accelDelta;
    }

    protected void setTurnDelta(String turnDelta) {
        this.turnDelta = turnDelta;
    }

    protected void setOverspeedCount(String overspeedCount) {
        this.overspeedCount = overspeedCount;
    }

    protected void setOverspeedDelta(String overspeedDelta) {
        this.overspeedDelta = overspeedDelta;
    }

    public String getDuration() {
        return duration;
    }

    public String getTurnDelta() {
        return turnDelta;
    }

    protected void setBrakeDelta(String brakeDelta) {
        this.brakeDelta = brakeDelta;
    }

    public String getOverspeedDelta() {
        return overspeedDelta;
    }

    protected void setSpeedDelta(String speedDelta) {
        this.speedDelta = speedDelta;
    }

    protected void setSessionCount(String sessionCount) {
        this.sessionCount = sessionCount;
    }

    protected void updateMileage(int mileageCount) {
        // Example: with lastMileage 100, a reading of 103 gives a "+3" text, while 100 or 98
        // clears it. The first reading only stores the baseline and leaves the text as it was.
        if (lastMileage != -1) {
            int delta = mileageCount - lastMileage;
            if (delta > 0) {
                safeMileageText = "+" + delta + "，{安全里程}";
            } else {
                safeMileageText = null;
            }
        }
        lastMileage = mileageCount;
    }

    protected void updateJamReward(int jamReward) {
        if (lastJamCount != -1) {
            int delta = jamReward - lastJamCount;
            if (delta > 0) {
                jamRewardText = "+" + delta + "，{塞车奖励}";
            } else {
                jamRewardText = null;
            }
        }
        lastJamCount = jamReward;
    }

    protected void updateWarmUp(int warmUp) {
        if (lastWarmUpValue != -1) {
            int delta = warmUp - lastWarmUpValue;
            if (delta > 0) {
                warmUpText = "+" + delta + "，{合理热车}";
            } else {
                warmUpText = null;
            }
        }
        lastWarmUpValue = warmUp;
    }

    public void updateDecel(int decel) {
        // Unlike the delta updates, the text names the reading itself. It is set when the value is
        // non-zero and differs from the last one, so last 2 and new 3 gives a text with 3, while a
        // repeated 3 or a 0 clears it. A -1 leaves the text alone but still becomes the stored
        // last value.
        if (decel != -1) {
            if (lastDecelLevel != decel && decel != 0) {
                decelWarningText = "第" + decel + "次急减速，{小心开车}";
            } else {
                decelWarningText = null;
            }
        }
        lastDecelLevel = decel;
    }

    public void setListener(DimensionListener listener) {
        this.listener = listener;
    }

    protected DrivingDataManager setEcoRate(String ecoRate) {
        this.ecoRate = ecoRate;
        return this;
    }

    void onSpeedChanged(float speed) {
        // The task is posted before currentSpeed is updated but reads it only when it runs, so it
        // sees this speed or a newer one. Without a listener nothing is posted, yet the value is
        // still stored.
        if (listener != null) {
            handler.post(new FloatCallbackTask(this, speed));
        }
        currentSpeed = speed;
    }

    void onLevelChanged(int level) {
        if (listener != null) {
            handler.post(new IntCallbackTask(this, level));
        }
        currentLevel = level;
    }
    protected DrivingDataManager setBrakeRate(String brakeRate) {
        this.brakeRate = brakeRate;
        return this;
    }

    public String[] getSummary(Context context) {
        return getSummaryLines(context,false);
    }

    public String[] getSummaryLines(Context context, boolean noBrace) {
        // Texts are joined in a fixed order (warm-up, acceleration, deceleration, jam reward, safe
        // mileage), each one except mileage followed by a colon.
        StringBuilder builder = new StringBuilder();
        if (warmUpText != null) {
            builder.append(warmUpText);
            builder.append(":");
        }
        if (accelWarningText != null) {
            builder.append(accelWarningText);
            builder.append(":");
        }
        if (decelWarningText != null) {
            builder.append(decelWarningText);
            builder.append(":");
        }
        if (jamRewardText != null) {
            builder.append(jamRewardText);
            builder.append(":");
        }
        if (safeMileageText != null) {
            builder.append(safeMileageText);
        }
        // Stays null when no text is set, so callers must handle a null array.
        String[] lines = null;
        if (builder.length() > 0) {
            String sign = ":";
            int indexEnd = builder.lastIndexOf(sign);
            if (indexEnd == builder.length()) {
                builder.delete(indexEnd, builder.length());
            }
            // split drops trailing empty strings, so a colon left at the end adds no empty
            // element; noBrace only strips the braces. Example: with the warm-up and mileage texts
            // set, the result has two elements.
            if (noBrace) {
                String s = builder.toString().replaceAll("\\{", "");
                lines = s.replaceAll("\\}","").split(":");
            } else {
                lines = builder.toString().split(":");
            }
        }
        return lines;
    }

    protected DrivingDataManager setGripRate(String gripRate) {
        this.gripRate = gripRate;
        return this;
    }

    public void updateAccel(int accel) {
        // Same rule as updateDecel, but the last value is kept in lastBrakeValue, which
        // resetCounters also clears.
        if (accel != -1) {
            if (lastBrakeValue != accel && accel != 0) {
                accelWarningText = "第" + accel + "次急加速，{小心开车}";
            } else {
                accelWarningText = null;
            }
        }
        lastBrakeValue = accel;
    }
}
