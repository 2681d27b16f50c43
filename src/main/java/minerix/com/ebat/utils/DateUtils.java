/*
 * Parses both time strings with the same SimpleDateFormat pattern and compares the resulting
 * Dates.
 */
package minerix.com.ebat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 比较两个时间。（"yyyy-MM-dd HH:mm:ss或HH:mm:ss",返回0:相等,1:前面time递增,-1:前面time递减）
     */
    public static int compareDates(String time1, String time2, String pattern) throws Exception {
        int comple = 0;
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date d1 = df.parse(time1);
        Date d2 = df.parse(time2);
        // The result is negative when time1 is earlier and positive when it is later; a string the
        // pattern cannot parse throws to the caller.
        comple = d1.compareTo(d2);
        return comple;

    }
}
