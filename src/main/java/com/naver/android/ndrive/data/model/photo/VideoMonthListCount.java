/*
 * Reads a single integer from the datecount element under response, leaving it at 0 when that
 * element is missing.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class VideoMonthListCount extends BaseNDriveResult {

	/**
	 * The lower-case element name datecount maps onto the camel-case field, so the XML spelling
	 * must match this string exactly.
	 */
	@Element(name = "datecount", required=false)
	@Path("response")
	private int dateCount;

	public int getDateCount() {
		return dateCount;
	}

	public void setDateCount(int dateCount) {
		this.dateCount = dateCount;
	}

	@Override
	public String toString() {
		return "VideoMonthListCount [dateCount=" + dateCount + "]";
	}
}
