/*
 * String-replace codecs. toUrlSafe percent-encodes only '+', '=' and '/', the Base64 characters
 * that are special in URLs, and fromUrlSafe undoes that. escapeJson and unescapeJson turn quotes
 * into %22 and back into an escaped quote, doubling backslashes on the way. Null or empty input is
 * returned unchanged.
 */
package minerix.com.commonmodule.utils;

import android.text.TextUtils;

public class UrlSafeCodec {

    public static String toUrlSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // '%' itself is not encoded, so a literal "%2B" already in the input comes back from
        // fromUrlSafe as '+'.
        return str.replace("+", "%2B").replace("=", "%3D").replace("/", "%2F");
    }

    public static String fromUrlSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Matching is case-sensitive, so lowercase forms such as "%2b" are left as they are.
        return str.replace("%2B", "+").replace("%3D", "=").replace("%2F", "/");
    }

    /**
     * 先替换"为%22，然后替换\为\\
     */
    public static String escapeJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        str = str.replace("\"", "%22");
        str = escapeBackslash(str);

        return str;
    }

    /**
     * 先把\替换为\\，再把%22换为\"
     */
    public static String unescapeJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Doubling backslashes before inserting \" keeps that new backslash from being doubled:
        // a"b goes to a%22b through escapeJson and back to a\"b here.
        str = escapeBackslash(str);
        str = str.replace("%22", "\\\"");

        return str;
    }

    private static String escapeBackslash(String str) {
        return str.replace("\\", "\\\\");
    }
}
