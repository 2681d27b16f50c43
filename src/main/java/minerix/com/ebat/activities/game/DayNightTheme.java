/*
 * Holds a background color, background drawable and text color, and switches them between a day
 * set and a night set by time of day. refreshByTime compares the current HH:mm:ss time with
 * 06:00:00 and 18:00:00 and picks day only when it falls between them, otherwise night. Each apply
 * method returns early when the set is already active; otherwise it stores all three values and
 * calls onThemeChanged so the subclass can redraw.
 */
package minerix.com.ebat.activities.game;

import java.text.SimpleDateFormat;
import java.util.Date;

import minerix.com.ebat.R;
import minerix.com.ebat.utils.DateUtils;

public abstract class DayNightTheme {
    /**
     * Start as the day values; despite the names, all three hold the night values after
     * applyNightTheme.
     */
    private int dayBackgroundColor = -1052689;
    private int dayBackgroundRes = R.drawable.rectangle_bg_white2;
    private int dayTextColor = -10922153;

    public int getBackgroundColor() {
        return dayBackgroundColor;
    }

    public int getBackgroundRes() {
        return dayBackgroundRes;
    }

    public int getTextColor() {
        return dayTextColor;
    }

    void refreshByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));

        try {
            int afterFlagUponDayStart = DateUtils.compareDates(currentTime, "06:00:00", "HH:mm:ss");
            int afterFlagBeforeNightStart = DateUtils.compareDates(currentTime, "18:00:00", "HH:mm:ss");
            if (afterFlagUponDayStart > 0 && afterFlagBeforeNightStart < 0) {
                applyDayTheme();
            } else {
                applyNightTheme();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyDayTheme() {
        // The background color doubles as the current-mode flag, so repeated calls in the same
        // mode never fire onThemeChanged twice.
        if (dayBackgroundColor == -1052689) {
            return;
        }
        dayBackgroundColor = -1052689;
        dayBackgroundRes = R.drawable.rectangle_bg_white2;
        dayTextColor = -10922153;
        onThemeChanged();
    }

    public void applyNightTheme() {
        if (dayBackgroundColor == -14477291) {
            return;
        }
        dayBackgroundColor = -14477291;
        dayBackgroundRes = R.drawable.rectangle_corner_5_gray3;
        dayTextColor = -6315872;
        onThemeChanged();
    }

    abstract void onThemeChanged();


}
