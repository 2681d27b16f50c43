/*
 * Single-method callback that delivers one result of type T.
 */
package minerix.com.ebat.callback;

/**
 * 一个简单的回调接口
 */
public interface Callback<T> {

    void onResult(T result);

}
