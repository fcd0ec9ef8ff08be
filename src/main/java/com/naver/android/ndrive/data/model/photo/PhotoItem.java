package com.naver.android.ndrive.data.model.photo;

/**
 * A photo of the grid with the fast-scroll preview: the id of its image and the id of the day
 * header it sorts under (the local midnight of its shot time, as MyPhoto derives it).
 */
public class PhotoItem {

	public long imageId;
	public long dailyHeaderId;

	public long getDailyHeaderId() {
		return dailyHeaderId;
	}

	public long getImageId() {
		return imageId;
	}
}
