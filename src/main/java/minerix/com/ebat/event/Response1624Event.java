/*
 * Standalone class, not a BaseEvent, that declares only a byte-array getter.
 */
package minerix.com.ebat.event;

public class Response1624Event {

    public byte[] getBytes() {
        throw null;
    }
}
