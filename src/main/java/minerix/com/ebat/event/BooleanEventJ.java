package minerix.com.ebat.event;

public class BooleanEventJ extends BaseEvent<Boolean> {
    /**
     * Separate Boolean event class so EventBus routes it to its own subscribers.
     */
    public BooleanEventJ(Boolean data) {
        super(data);
    }
}
