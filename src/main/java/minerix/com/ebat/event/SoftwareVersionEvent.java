/*
 * Byte-array payload event that adds nothing to BaseEvent but its type.
 */
package minerix.com.ebat.event;

public class SoftwareVersionEvent extends BaseEvent<byte[]> {

    public SoftwareVersionEvent(byte[] data) {
        super(data);
    }
}
