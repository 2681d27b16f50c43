package minerix.com.ebat.event;

/**
 * Result of a firmware transfer: true on Transfer Done, false on Transfer Error.
 */
public class TransferResultEvent extends BaseEvent<Boolean> {
    public TransferResultEvent(Boolean data) {
        super(data);
    }
}
