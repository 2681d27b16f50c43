/*
 * Holds a list of DeviceInfo entries in its single control_devname field, with a plain getter and
 * setter.
 */
package minerix.com.ebat.bean;

import java.util.List;

import minerix.com.ebat.bean.json.DeviceInfo;

public class ControlDevName {
	private List<DeviceInfo> control_devname ;

	public List<DeviceInfo> getControl_devname() {
		return control_devname;
	}

	public void setControl_devname(List<DeviceInfo> control_devname) {
		this.control_devname = control_devname;
	}
}
