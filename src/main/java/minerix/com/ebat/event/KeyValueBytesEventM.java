package minerix.com.ebat.event;

import minerix.com.ebat.bean.KeyValueBean;

public class KeyValueBytesEventM extends BaseEvent<KeyValueBean<String, byte[]>> {
    /**
     * Raw parameter like KeyValueBytesEventL; the declared String/byte[] types are not checked
     * here.
     */
    public KeyValueBytesEventM(KeyValueBean data) {
        super(data);
    }
}
