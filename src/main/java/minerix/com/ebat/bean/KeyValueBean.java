/*
 * Pairs a key and a value of two type parameters; both are fixed by the constructor, since the
 * class has no setters.
 */
package minerix.com.ebat.bean;

public class KeyValueBean<key,value> {
    private key k;
    private value v;

    public KeyValueBean(key k, value v) {
        this.k = k;
        this.v = v;
    }

    public key getKey() {
        return k;
    }

    public value getVaule() {
        return v;
    }
}
