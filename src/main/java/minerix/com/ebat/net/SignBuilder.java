/*
 * Builds a signing text by concatenation and hashes it with MD5. The append methods each add text
 * in call order, drawn from the argument, the IMEI from ParamBuilder, the power key or user id
 * from LoginDataSource, or the literal "Android". sign() or signTriple() then hashes the text and
 * stores the result, which getSignKey cuts to its first 16 characters. appendText, appendPart and
 * appendValue behave the same.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.utils.Md5Util;
import minerix.com.ebat.data.source.login.LoginDataSource;

public class SignBuilder {
    private String text = "";
    private String signature = "";

    public SignBuilder appendText(String text) {
        this.text += text;
        return this;
    }

    public SignBuilder appendNonce() {
        this.text += ParamBuilder.getImei();
        return this;
    }

    /**
     * 追加powerkey
     */
    public SignBuilder appendPowerKey() {
        this.text += LoginDataSource.getINSTANCE().getPowerKey();
        return this;
    }

    /**
     * 追加android
     */
    public SignBuilder appendPlatform() {
        this.text += "Android";
        return this;
    }

    /**
     * 追加固定值
     */
    public SignBuilder appendPart(String text) {
        this.text += text;
        return this;
    }

    /**
     * 追加参数值
     */
    public SignBuilder appendValue(String text) {
        this.text += text;
        return this;
    }

    /**
     * 追加userId
     */
    public SignBuilder appendUserId() {
        this.text += LoginDataSource.getINSTANCE().getUserId();
        return this;
    }

    /**
     * Adds the hash of the given text, not the text itself; the builder's own text is not hashed
     * here.
     */
    public SignBuilder appendDoubleHashed(String text) {
        this.text += doubleHash(text);
        return this;
    }

    /**
     * @return 取sign加密后的内容前16位
     */
    public String getSignKey() {
        return signature.substring(0, 16);
    }

    /**
     * 将字符串三次md5加密
     */
    public String signTriple() {
        signature = tripleHash(text);
        return signature;
    }

    /**
     * 将字符串两次md5加密
     */
    public String sign() {
        // Hashes whatever text has built up so far; later appends change only the text, not this
        // stored signature, until sign is called again.
        signature = doubleHash(text);
        return signature;
    }

    /**
     * md5后取前15个字符，再md5一次
     */
    public static String doubleHash(String text) {
        // Only the first 15 hex characters of the first digest are hashed again, so the result
        // depends on that prefix alone.
        String firstPass = Md5Util.md5Hex(text);
        return Md5Util.md5Hex(firstPass.substring(0, 15));
    }

    /**
     * md5后取前15个字符，再md5两次
     */
    private static String tripleHash(String text) {
        // Same 15-character cut as doubleHash, then two further MD5 passes over the full hex
        // digest.
        String firstPass = Md5Util.md5Hex(text);
        firstPass = firstPass.substring(0, 15);
        firstPass = Md5Util.md5Hex(firstPass);
        return Md5Util.md5Hex(firstPass);
    }


}
