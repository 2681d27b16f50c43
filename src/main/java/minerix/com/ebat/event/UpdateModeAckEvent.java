/*
 * Boolean payload event; only its type differs from BaseEvent<Boolean>.
 */
package minerix.com.ebat.event;

public class UpdateModeAckEvent extends BaseEvent<Boolean> {
    public UpdateModeAckEvent(Boolean data) {
        super(data);
    }
}
