/*
 * Generic result callback where failures are passed as the same type T as successes.
 */
package minerix.com.ebat.service.ble;

/**
 * 回调
 */
public interface BleValueCallback<T> {
    public void onSuccess(T data);
    public void onFailure(T exception);
}
