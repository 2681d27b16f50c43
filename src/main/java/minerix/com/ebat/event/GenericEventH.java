package minerix.com.ebat.event;

public class GenericEventH<T> extends BaseEvent<T> {
    /**
     * Same shape as GenericEventG, but a separate class, so separate subscribers.
     */
    public GenericEventH(T data) {
        super(data);
    }
}
