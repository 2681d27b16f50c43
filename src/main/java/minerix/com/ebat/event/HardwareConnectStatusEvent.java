/*
 * Byte-array event; AirMonitorV1Fragment only null-checks the bytes before refreshing.
 */
package minerix.com.ebat.event;

public class HardwareConnectStatusEvent extends BaseEvent<byte[]> {
    public HardwareConnectStatusEvent(byte[] data) {
        super(data);
    }
}
