/*
 * Gson fills the four private fields by their SerializedName keys. There are no setters, so a key
 * missing from the JSON leaves its string null and count 0.
 */
package com.naver.android.ndrive.data.model.alarm;

import com.google.gson.annotations.SerializedName;

/**
 * AlarmSimpleResponse's result value: the paging keys and count of AlarmListResultValue, without
 * the message list. {"nextKey":"0","count":24,"prevKey":"24","next":"0"}
 */
public class AlarmSimpleResultValue {

	@SerializedName("nextKey")
	private String nextKey;
	@SerializedName("count")
	private int count;
	@SerializedName("prevKey")
	private String prevKey;
	@SerializedName("next")
	private String next;

	public String getNextKey() {
		return nextKey;
	}

	public int getCount() {
		return count;
	}

	public String getPrevKey() {
		return prevKey;
	}

	public String getNext() {
		return next;
	}

	@Override
	public String toString() {
		// Lists all four fields for logs; null keys print as "null".
		return "AlarmSimpleResultValue [nextKey=" + nextKey + ",count=" + count + ",prevKey=" + prevKey + ",next=" + next + "]";
	}
}
