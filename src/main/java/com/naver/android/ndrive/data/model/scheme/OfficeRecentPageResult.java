/*
 * Gson reads the pageno key into an int, so a missing key leaves 0.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.google.gson.annotations.SerializedName;

public class OfficeRecentPageResult {
    @SerializedName("pageno")
	private int pageno;

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}
	
}
