package minerix.com.ebat.event;

/**
 * TKB READY text reply: the dongle is ready to take a firmware transfer.
 */
public class UpdateReadyEvent extends BaseEvent<Boolean> {
    public UpdateReadyEvent(Boolean data) {
        super(data);
    }
}
