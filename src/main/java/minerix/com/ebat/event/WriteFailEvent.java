package minerix.com.ebat.event;

import minerix.com.ebat.bean.KeyValueBean;

public class WriteFailEvent extends BaseEvent<KeyValueBean<String, byte[]>> {
    /**
     * Raw parameter like WriteSuccessEvent; the declared String/byte[] types are not checked
     * here.
     */
    public WriteFailEvent(KeyValueBean data) {
        super(data);
    }
}
