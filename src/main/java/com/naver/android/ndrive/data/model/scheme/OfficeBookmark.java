/*
 * Gson maps the JSON key resultvalue onto resultValue, which holds the page number list; if the
 * key is missing the field stays null.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

public class OfficeBookmark extends BaseNDriveResult {
    @SerializedName("resultvalue")
	private OfficeBookmarkResult resultValue;

	public OfficeBookmarkResult getResultValue() {
		return resultValue;
	}

	public void setResultValue(OfficeBookmarkResult resultValue) {
		this.resultValue = resultValue;
	}

	@Override
	public String toString() {
		// Printing relies on OfficeBookmarkResult.toString, which shows the page number list.
		return "OfficeBookmark [resultValue=" + resultValue + "]";
	}

}
