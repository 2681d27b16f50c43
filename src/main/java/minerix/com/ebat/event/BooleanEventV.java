package minerix.com.ebat.event;

public class BooleanEventV extends BaseEvent<Boolean> {
    /**
     * Carries a Boolean payload; null is accepted and passed through unchanged.
     */
    public BooleanEventV(Boolean data) {
        super(data);
    }
}
