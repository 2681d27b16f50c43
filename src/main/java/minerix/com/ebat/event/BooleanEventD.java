package minerix.com.ebat.event;

public class BooleanEventD extends BaseEvent<Boolean> {
    /**
     * Distinct Boolean event type; subscribers must handle a possibly null payload.
     */
    public BooleanEventD(Boolean data) {
        super(data);
    }
}
