package minerix.com.ebat.event;

public class DeviceInfoEventX extends BaseEvent<cn.com.almerix.easyble.easyblelib.c.h> {

    /**
     * The payload object is stored and returned unchanged by BaseEvent.
     */
    public DeviceInfoEventX(cn.com.almerix.easyble.easyblelib.c.h data) {
        super(data);
    }
}
