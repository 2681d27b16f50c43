package minerix.com.ebat.event;

import minerix.com.ebat.bean.PreferenceSettingBean;

/**
 * 偏好设置
 */

public class PreferenceSettingEventI extends BaseEvent<PreferenceSettingBean> {

    /**
     * Passes the bean reference itself; subscribers see the sender's same object.
     */
    public PreferenceSettingEventI(PreferenceSettingBean data) {
        super(data);
    }
}
