package minerix.com.ebat.event;

/**
 * The set of instrument items shown was changed.
 */
public class ShowItemChangeEvent extends BaseEvent<Boolean> {
    public ShowItemChangeEvent(Boolean data) {
        super(data);
    }
}
