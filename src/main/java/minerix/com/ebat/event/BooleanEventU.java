package minerix.com.ebat.event;

public class BooleanEventU extends BaseEvent<Boolean> {
    /**
     * Separate Boolean event class so EventBus routes it to its own subscribers.
     */
    public BooleanEventU(Boolean data) {
        super(data);
    }
}
