package minerix.com.ebat.event;

/**
 * The user's profile changed and views showing it reload.
 */
public class NotifyEvent extends BaseEvent<Boolean> {
    public NotifyEvent(Boolean data) {
        super(data);
    }
}
