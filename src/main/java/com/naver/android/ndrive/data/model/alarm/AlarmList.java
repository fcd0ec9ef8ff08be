/*
 * Gson-mapped wrapper whose only field holds the alarm page nested under the JSON key
 * "resultvalue".
 */
package com.naver.android.ndrive.data.model.alarm;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

public class AlarmList extends BaseNDriveResult{

	@SerializedName("resultvalue")
	private AlarmListResultValue resultvalue;

	public AlarmList()
	{
		
	}
	
	/**
	 * @return the resultvalue
	 */
	public AlarmListResultValue getResultvalue() {
		return resultvalue;
	}

	/**
	 * @param resultvalue the resultvalue to set
	 */
	public void setResultvalue(AlarmListResultValue resultvalue) {
		this.resultvalue = resultvalue;
	}

	@Override
	public String toString()
	{
		// String concatenation prints "null" when no result value was parsed.
		return new StringBuilder("AlarmList [resultvalue=" + resultvalue + "]").toString();
	}
}
