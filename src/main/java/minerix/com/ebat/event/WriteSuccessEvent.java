/*
 * Event pairing a String key with a byte array in one KeyValueBean.
 */
package minerix.com.ebat.event;

import minerix.com.ebat.bean.KeyValueBean;

public class WriteSuccessEvent extends BaseEvent<KeyValueBean<String, byte[]>> {
    public WriteSuccessEvent(KeyValueBean data) {
        super(data);
    }
}
