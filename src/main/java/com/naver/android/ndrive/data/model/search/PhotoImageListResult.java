/*
 * Maps a "message" XML reply holding one page of photos: the total count, start index and display
 * count under "result", the "image" entries under result/imageList, and an optional "error"
 * element. Missing tags leave the counts at 0 and the list or error at null, so a reply carrying
 * only an error still parses.
 */
package com.naver.android.ndrive.data.model.search;

import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.PhotoError;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoImageListResult {
	@Element(name = "totalCount", required = false)
	@Path("result")
	private int totalCount;

	@Element(name = "startIndex", required = false)
	@Path("result")
	private int startIndex;

	@Element(name = "displayCount", required = false)
	@Path("result")
	private int displayCount;

	/**
	 * Each "image" element is read as a MyPhoto placed directly inside imageList; when imageList
	 * is absent the list is null, not empty.
	 */
	@ElementList(entry = "image", inline = true, required = false)
	@Path("result/imageList")
	private ArrayList<MyPhoto> imageList;

	/**
	 * Unlike the other fields, this sits directly under the root and not under "result".
	 */
	@Element(name = "error", required = false)
	private PhotoError error;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getDisplayCount() {
		return displayCount;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public ArrayList<MyPhoto> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<MyPhoto> imageList) {
		this.imageList = imageList;
	}

	public PhotoError getError() {
		return error;
	}

	@Override
	public String toString() {
		// The error field is not included in this text.
		return "PhotoImageListResult [totalCount=" + totalCount + ", startIndex=" + startIndex + ", displayCount=" + displayCount + ", imageList=" + imageList + " ]";
	}
}
