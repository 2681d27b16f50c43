package minerix.com.ebat.event;

/**
 * EventBus dispatches by class, so this type alone selects its subscribers.
 */
public class BooleanEventA extends BaseEvent<Boolean> {
    public BooleanEventA(Boolean data) {
        super(data);
    }
}
