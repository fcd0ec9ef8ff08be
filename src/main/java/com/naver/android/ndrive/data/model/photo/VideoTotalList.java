/*
 * Binds every propstat element found directly under response into a list of PropStat objects, in
 * document order.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public class VideoTotalList extends BaseNDriveResult {

	/**
	 * Because the list is optional and inline, a reply without any propstat element leaves
	 * propStatList null, not empty, so callers must check for null.
	 */
	@ElementList(entry = "propstat", inline = true, required = false)
	@Path("response")
	private ArrayList<PropStat> propStatList;

	public ArrayList<PropStat> getPropStatList() {
		return propStatList;
	}

	public void setPropStatList(ArrayList<PropStat> propStatList) {
		this.propStatList = propStatList;
	}

	@Override
	public String toString() {
		return "VideoTotalList [propStatList=" + propStatList + "]";
	}

}
