/*
 * Event pairing a byte array with an Integer inside one KeyValueBean.
 */
package minerix.com.ebat.event;

import minerix.com.ebat.bean.KeyValueBean;

public class OtaWriteResultEvent extends BaseEvent<KeyValueBean<byte[], Integer>> {
    public OtaWriteResultEvent(KeyValueBean<byte[], Integer> data) {
        super(data);
    }
}
