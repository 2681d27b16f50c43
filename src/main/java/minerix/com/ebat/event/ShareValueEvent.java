/*
 * Event whose payload pairs a Byte key with a nested pair of two Strings.
 */
package minerix.com.ebat.event;

import minerix.com.ebat.bean.KeyValueBean;

public class ShareValueEvent extends BaseEvent<KeyValueBean<Byte, KeyValueBean<String, String>>> {
    public ShareValueEvent(KeyValueBean<Byte, KeyValueBean<String, String>> data) {
        super(data);
    }
}
