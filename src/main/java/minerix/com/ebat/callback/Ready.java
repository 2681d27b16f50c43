package minerix.com.ebat.callback;

/**
 * Implementers report through isReady whether they can be used yet.
 */
public interface Ready {
    /**
     * 是否准备好了
     *
     * @return yes or no (false)
     */
    boolean isReady();
}
