/*
 * Byte-array payload event adding no members of its own to BaseEvent.
 */
package minerix.com.ebat.event;

public class OtaNotifyEvent extends BaseEvent<byte[]> {

    public OtaNotifyEvent(byte[] data) {
        super(data);
    }
}
