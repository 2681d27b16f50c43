package minerix.com.ebat.event;

public class BooleanEventZ  extends BaseEvent<Boolean> {

    /**
     * Carries a Boolean payload; null is accepted and passed through unchanged.
     */
    public BooleanEventZ(Boolean data) {
        super(data);
    }
}
