package minerix.com.ebat.event;

public class BooleanEventS extends BaseEvent<Boolean> {
    /**
     * Distinct Boolean event type; subscribers must handle a possibly null payload.
     */
    public BooleanEventS(Boolean data) {
        super(data);
    }
}
