/*
 * Calls onCountReached on every eleventh tick: ticks 1 to 10 raise count to 10, the eleventh fires
 * the callback and resets count to 0.
 */
package minerix.com.ebat.utils;

/**
 * Description : 计数器，计数满10执行回调
 */
public abstract class TickCounter {
    private int count = 0;

    protected abstract void onCountReached();

    /**
     * 计数满10执行回调
     * 计数循环
     */
    public void tick() {
        if (count == 10) {
            onCountReached();
            count = 0;
        } else count++;
    }
}
