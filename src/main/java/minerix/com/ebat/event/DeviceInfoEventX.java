package minerix.com.ebat.event;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public class DeviceInfoEventX extends BaseEvent<ScanResult> {

    /**
     * The payload object is stored and returned unchanged by BaseEvent.
     */
    public DeviceInfoEventX(ScanResult data) {
        super(data);
    }
}
