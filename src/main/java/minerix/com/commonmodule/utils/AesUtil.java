/*
 * Encrypts and decrypts strings with AES in CBC mode with no cipher padding, so the code pads to
 * the 16-byte block size itself by appending zero bytes. encrypt zero-pads the plaintext, encrypts
 * it with the raw bytes of key and iv, and returns Base64 text. decrypt zero-pads key and iv
 * through padToBlockSize, Base64-decodes, decrypts, and trims. On any exception encrypt returns
 * null and decrypt returns an empty string.
 */
package minerix.com.commonmodule.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Passes the fixed key and IV strings written in the call below to encrypt.
     */
    public static String encryptWithDefaultKey(String str) {
        return encrypt(str, "KEY_PLACEHOLDER_", "IV_PLACEHOLDER__");
    }

    public static String encrypt(String str, String key, String iv) {

        try {
            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = str.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next block multiple: 20 bytes with block size 16 gives 20 + (16
                // - 4) = 32.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            // The new array starts as all zeros, so the bytes past the text stay zero and act as
            // the padding.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key bytes are not padded here, so their length must be a valid AES key length
            // (16, 24 or 32), or init throws and the method returns null.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String str, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            // A 10-byte key becomes 16 bytes and a 20-byte key becomes 32, so lengths that are not
            // multiples of 16 still give a usable key.
            byte[] keyBytes = padToBlockSize(key, blockSize);
            byte[] ivBytes = padToBlockSize(iv, blockSize);

            SecretKeySpec keyspec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] encryptedBytes = Base64.decode(str, 0);
            byte[] original = cipher.doFinal(encryptedBytes);
            String originalString = new String(original);
            // trim drops the zero bytes added by encrypt's padding, but it also strips any leading
            // or trailing whitespace of the original text.
            return originalString.trim();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] padToBlockSize(String str, int blockSize) {
        byte[] originalBytes = str.getBytes();
        int originalLength = originalBytes.length;
        if (originalLength % blockSize != 0) {
            originalLength = originalLength + (blockSize - (originalLength % blockSize));
        }

        byte[] fixedBytes = new byte[originalLength];
        System.arraycopy(originalBytes, 0, fixedBytes, 0, originalBytes.length);

        return fixedBytes;
    }
}
