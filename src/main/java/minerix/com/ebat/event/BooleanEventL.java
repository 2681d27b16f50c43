package minerix.com.ebat.event;

public class BooleanEventL extends BaseEvent<Boolean> {
    /**
     * Separate Boolean event class so EventBus routes it to its own subscribers.
     */
    public BooleanEventL(Boolean data) {
        super(data);
    }
}
