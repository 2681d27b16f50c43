/*
 * Boolean payload event; its class alone distinguishes it to receivers.
 */
package minerix.com.ebat.event;

public class LoginSuccessEvent extends BaseEvent<Boolean> {
    public LoginSuccessEvent(Boolean data) {
        super(data);
    }
}
