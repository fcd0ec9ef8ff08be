/*
 * Reads two optional numbers from under "response" of a "data" reply: the cycle as an int and the
 * getcontentlength value as a long. Each stays 0 when its tag is missing.
 */
package com.naver.android.ndrive.data.model.setting;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class WasteInfo extends BaseNDriveResult {
	@Element(name = "cycle", required = false)
	@Path("response")
	private int cycle;

	/**
	 * Held as a long, so values above 2,147,483,647 still fit.
	 */
	@Element(name = "getcontentlength", required = false)
	@Path("response")
	private long getContentLength;

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public long getGetContentLength() {
		return getContentLength;
	}

	public void setGetContentLength(long getContentLength) {
		this.getContentLength = getContentLength;
	}

}
