package minerix.com.ebat.event;

/**
 * A driving score was computed.
 */
public class ScoreUpdatedEvent extends BaseEvent<Boolean> {
    public ScoreUpdatedEvent(Boolean data) {
        super(data);
    }
}
