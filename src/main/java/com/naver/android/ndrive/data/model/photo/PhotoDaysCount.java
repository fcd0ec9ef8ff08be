/*
 * Holds one per-date photo count entry that Simple XML fills from an element's children;
 * strict=false lets extra child elements pass, and since every bound element is optional, a
 * missing one leaves its field at null or 0. selectedCount carries no annotation, so parsing never
 * sets it and it changes only through setSelectedCount, starting at 0.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class PhotoDaysCount {
	@Element(name="date", required=false)
	private String date;

	@Element(name = "albumId", required=false)
	private String albumId;

	@Element(name = "imageCount", required=false)
	private int imageCount;

	@Element(name = "clusterImageCount", required=false)
	private int clusterImageCount;

	private int selectedCount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public int getClusterImageCount() {
		return clusterImageCount;
	}

	public void setClusterImageCount(int clusterImageCount) {
		this.clusterImageCount = clusterImageCount;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	@Override
	public String toString() {
		// selectedCount is not printed, so two entries that differ only in that count produce the
		// same string.
		return "PhotoDaysCount [date=" + date + ", albumId=" + albumId + ", imageCount=" + imageCount
				+ ", clusterImageCount=" + clusterImageCount + "]";
	}

}
