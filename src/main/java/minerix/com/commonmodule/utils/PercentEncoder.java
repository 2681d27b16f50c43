/*
 * Percent-encodes a string char by char. Letters and digits pass through unchanged, other chars
 * below 256 become %XX, and larger chars become %uXXXX, using lowercase hex. A null or empty input
 * gives an empty string.
 */
package minerix.com.commonmodule.utils;

import android.text.TextUtils;

public class PercentEncoder {

    public static String encode(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuffer sbuf = null;
        sbuf = new StringBuffer();
        int len = str.length();

        // Six is the longest output for one char, "%uXXXX", so the buffer does not need to grow.
        sbuf.ensureCapacity(len * 6);

        for (int i = 0; i < len; i++) {
            int ch = str.charAt(i);
            // These Character checks accept any Unicode digit or cased letter, so 'é' passes
            // through; CJK ideographs are not cased and get escaped.
            if (Character.isDigit((char) ch) || Character.isLowerCase((char) ch) || Character.isUpperCase((char) ch)) {
                sbuf.append((char) ch);
            } else if (ch < 256) {
                sbuf.append("%");
                // Keeps two hex digits: a tab (9) becomes "%09" and a space (32) becomes "%20".
                if (ch < 16)
                    sbuf.append("0");
                sbuf.append(Integer.toString(ch, 16));
            } else {
                sbuf.append("%u");
                // Keeps four hex digits: 0x300 becomes "%u0300" and 0x4E2D becomes "%u4e2d".
                if (ch < 0x1000)
                    sbuf.append("0");
                sbuf.append(Integer.toString(ch, 16));
            }
        }

        return sbuf.toString();
    }
}
