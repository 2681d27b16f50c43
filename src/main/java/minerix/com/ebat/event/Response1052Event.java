/*
 * Boolean payload event; only its class sets it apart from the others.
 */
package minerix.com.ebat.event;

public class Response1052Event extends BaseEvent<Boolean> {
    public Response1052Event(Boolean data) {
        super(data);
    }
}
