/*
 * Event carrying a PreferenceSettingBean as its payload, with nothing added to BaseEvent.
 */
package minerix.com.ebat.event;

import minerix.com.ebat.bean.PreferenceSettingBean;

/**
 * 偏好设置
 */

public class PreferenceSettingEvent extends BaseEvent<PreferenceSettingBean> {

    public PreferenceSettingEvent(PreferenceSettingBean data) {
        super(data);
    }
}
