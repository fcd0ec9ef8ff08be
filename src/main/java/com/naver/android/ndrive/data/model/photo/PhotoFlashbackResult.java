/*
 * Models a reply that returns flashback albums in resultvalue, together with sort, order, start
 * index and total count values for the listing.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PhotoFlashbackResult extends BaseNPhotoResult {

	@SerializedName("order")
	private String order;
	@SerializedName("resultvalue")
	public ResultValue resultValue;

	@SerializedName("sort")
	private String sort;
	/**
	 * startIndex and totalCount default to 0 when the reply omits them.
	 */
	@SerializedName("startIndex")
	private int startIndex;
	@SerializedName("totalCount")
	public int totalCount;

	public String getOrder() {
		return order;
	}

	public ResultValue getResultValue() {
		return resultValue;
	}

	public String getSort() {
		return sort;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

	public class ResultValue {

		/**
		 * Declared as ArrayList rather than List, so the parsed list can be passed where an
		 * ArrayList is required.
		 */
		@SerializedName("albumList")
		public ArrayList<Album> albumList;

		public ArrayList<Album> getAlbumList() {
			return albumList;
		}

	}

}
