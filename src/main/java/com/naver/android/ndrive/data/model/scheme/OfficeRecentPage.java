/*
 * Gson maps the JSON key resultvalue onto a single-page result object; if the key is absent,
 * getResultValue returns null.
 */
package com.naver.android.ndrive.data.model.scheme;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

public class OfficeRecentPage extends BaseNDriveResult {

    @SerializedName("resultvalue")
	private OfficeRecentPageResult resultValue;

	public OfficeRecentPageResult getResultValue() {
		return resultValue;
	}

	public void setResultValue(OfficeRecentPageResult resultValue) {
		this.resultValue = resultValue;
	}
	
}
