package minerix.com.ebat.event;

/**
 * The dongle's SN was handed on for upload.
 */
public class SnUploadEvent extends BaseEvent<Boolean> {
    public SnUploadEvent(Boolean data) {
        super(data);
    }
}
