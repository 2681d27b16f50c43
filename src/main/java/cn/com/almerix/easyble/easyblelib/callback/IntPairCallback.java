package cn.com.almerix.easyble.easyblelib.callback;

public interface IntPairCallback {
    /**
     * a and b get no fixed meaning from this interface
     */
    void onEvent(int a, int b);
}
