package minerix.com.ebat.event;

public class GenericEventG<T> extends BaseEvent<T> {
    /**
     * Payload type is set by each sender; EventBus matches the raw class.
     */
    public GenericEventG(T data) {
        super(data);
    }
}
