/*
 * Result contract with two outcomes: a typed success value or a failure message.
 */
package minerix.com.commonmodule.c;

/**
 * 回调接口
 */

public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
