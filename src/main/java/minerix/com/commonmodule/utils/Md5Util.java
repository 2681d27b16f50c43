/*
 * Computes the MD5 digest of a string and returns it as hex text through utilcode's ConvertUtils.
 * The 16-byte digest gives 32 hex characters.
 */
package minerix.com.commonmodule.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static byte[] digest(byte[] secBytes, String type) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            messageDigest.update(secBytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns null only when the algorithm name is not available.
        return null;
    }

    public static String md5Hex(String str) {
        // A null input returns null instead of hashing.
        if (str == null)
            return null;
        // getBytes uses the platform default charset, so non-ASCII text hashes the same only under
        // the same charset.
        return com.blankj.utilcode.util.ConvertUtils.bytes2HexString(digest(str.getBytes(), "MD5"));
    }
}
