package minerix.com.ebat.event;

public class TyrePairDataEvent<T> extends BaseEvent<T> {
    /**
     * Same shape as TpmsDataEvent, but a separate class, so separate subscribers.
     */
    public TyrePairDataEvent(T data) {
        super(data);
    }
}
