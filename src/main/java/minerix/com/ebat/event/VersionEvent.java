package minerix.com.ebat.event;

/**
 * Version text the dongle sent on the control characteristic.
 */
public class VersionEvent extends BaseEvent<String> {
    public VersionEvent(String data) {
        super(data);
    }
}
