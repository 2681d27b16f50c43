/*
 * Boolean payload event; only its type differs from BaseEvent<Boolean>.
 */
package minerix.com.ebat.event;

public class McuReadyEvent extends BaseEvent<Boolean> {
    public McuReadyEvent(Boolean data) {
        super(data);
    }
}
