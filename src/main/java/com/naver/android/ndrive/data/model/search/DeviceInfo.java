package com.naver.android.ndrive.data.model.search;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One camera of PhotoDeviceResult's device list; selected marks it chosen in the camera picker and
 * is not part of the reply.
 */
@Root(name = "device", strict = false)
public class DeviceInfo {

	@Element(name = "deviceName", required = false)
	private String deviceName;

	@Element(name = "deviceModel", required = false)
	private String deviceModel;

	private boolean selected;

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "DeviceInfo [deviceName=" + deviceName + ", deviceModel=" + deviceModel + "]";
	}
}
