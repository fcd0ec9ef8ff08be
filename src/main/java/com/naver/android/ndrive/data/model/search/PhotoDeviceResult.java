/*
 * Maps an XML reply with a "message" root into device data, reading every value from under its
 * "result" child. It holds an error code and message, a device count, start and end dates under
 * result/date, a list of "device" entries under result/deviceList, and searchMigState. The root is
 * non-strict and every element is optional, so unknown tags are skipped and a missing tag leaves
 * its field at null or 0.
 */
package com.naver.android.ndrive.data.model.search;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoDeviceResult {
	@Element(name = "error_code", required = false)
	@Path("result")
	private String errorCode;

	@Element(name = "message", required = false)
	@Path("result")
	private String errorMessage;

	@Element(name = "deviceCount", required = false)
	@Path("result")
	private int deviceCount;

	@Element(name = "startDate", required = false)
	@Path("result/date")
	private String startDate;

	@Element(name = "endDate", required = false)
	@Path("result/date")
	private String endDate;

	/**
	 * Inline means each "device" element sits directly inside deviceList with no extra wrapper;
	 * when deviceList is absent the field stays null rather than an empty list.
	 */
	@ElementList(entry = "device", inline = true, required = false)
	@Path("result/deviceList")
	private ArrayList<DeviceInfo> deviceList;

	@Element(name = "searchMigState", required = false)
	@Path("result")
	private String searchMigState;

	/**
	 * Returns the count read from result/deviceCount; setDeviceModel below writes that same field.
	 */
	public int getDeviceModel() {
		return deviceCount;
	}

	public void setDeviceModel(int deviceModel) {
		this.deviceCount = deviceModel;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public ArrayList<DeviceInfo> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(ArrayList<DeviceInfo> deviceList) {
		this.deviceList = deviceList;
	}

	public void setSearchMigState(String searchMigState) {
		this.searchMigState = searchMigState;
	}

	public String getSearchMigState() {
		return searchMigState;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
        return errorMessage;
    }

    @Override
	public String toString() {
		// Only the count, dates and device list are printed; the error fields and searchMigState
		// are left out.
		return "PhotoDeviceResult [" + "deviceCount=" + deviceCount + ", startDate=" + startDate + ", endDate=" + endDate + ", deviceList=" + deviceList + " ]";
	}
}
