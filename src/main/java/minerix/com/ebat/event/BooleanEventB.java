package minerix.com.ebat.event;

public class BooleanEventB extends BaseEvent<Boolean> {
    /**
     * Carries a Boolean payload; null is accepted and passed through unchanged.
     */
    public BooleanEventB(Boolean data) {
        super(data);
    }
}
