/*
 * Binds a list of VideoMonth entries, one for each prop element found directly inside a response
 * element.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class VideoMonthList extends BaseNDriveResult {

	/**
	 * inline=true means the prop entries sit straight under response with no wrapper; with none
	 * present the field stays null, so getMonthList can return null.
	 */
	@ElementList(entry = "prop", inline = true, required = false)
	@Path("response")
	private ArrayList<VideoMonth> monthList;

	public ArrayList<VideoMonth> getMonthList() {
		return monthList;
	}

	public void setMonthList(ArrayList<VideoMonth> monthList) {
		this.monthList = monthList;
	}

	@Override
	public String toString() {
		return "VideoMonthList [monthList=" + monthList + "]";
	}

}
