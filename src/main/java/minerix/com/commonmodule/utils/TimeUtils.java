/*
 * Time helpers: a current timestamp string, the whole-day difference between two dates, and a
 * seconds-to-hh:mm:ss formatter. currentTimestamp uses one shared static formatter, while
 * daysBetween builds its own formatter on each call.
 */
package minerix.com.commonmodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

  private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

  public static String currentTimestamp() {

    // Resets the zone on every call, so a change to the default zone shows up in the next
    // timestamp.
    formatter.setTimeZone(TimeZone.getDefault());

    String currentTimestamp = formatter.format(new Date(System.currentTimeMillis()));
    return currentTimestamp;
  }

    /**
     * Only values 0 to 9 get a leading zero; negatives and values of two or more digits are
     * returned as they are.
     */
    private static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        }

        return "" + value;
    }

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(Date d1, Date d2) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        int days = 0;
        try {
            // Formatting and then parsing the date alone cuts each time to midnight in the default
            // zone, so the time of day does not count: 23:00 on one day and 01:00 the next give 1.
            d1 = sf.parse(sf.format(d1));
            d2 = sf.parse(sf.format(d2));
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            long time1 = cal.getTimeInMillis();
            cal.setTime(d2);
            long time2 = cal.getTimeInMillis();
            // Integer division truncates, and the result is negative when d2 is before d1.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            // parseInt throws an uncaught NumberFormatException if the count is outside the int
            // range.
            days = Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 将秒数格式化成00:00:00的形式
     */
  public static String formatDuration(int given) {
    int hour = 0;
    int minute = 0;
    int second = 0;

        // Zero or negative input stays at 00:00:00.
        if (given > 0) {
            minute = given / 60;
            if (minute < 60) {
                second = given % 60;
            } else {
                // For 3725 seconds: minute = 62, hour = 1, minute = 2, second = 3725 - 3600 - 120
                // = 5, giving "01:02:05".
                hour = minute / 60;
                // From 360000 seconds (100 hours) upward, the output is capped at "99:59:59".
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = given - hour * 3600 - minute * 60;
            }
        }
        return padTwoDigits(hour)
                + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }
}
