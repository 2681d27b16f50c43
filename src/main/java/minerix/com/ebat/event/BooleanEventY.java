package minerix.com.ebat.event;

public class BooleanEventY extends BaseEvent<Boolean> {

    /**
     * EventBus dispatches by class, so this type alone selects its subscribers.
     */
    public BooleanEventY(Boolean data) {
        super(data);
    }
}
