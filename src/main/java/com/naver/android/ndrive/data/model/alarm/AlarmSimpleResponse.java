package com.naver.android.ndrive.data.model.alarm;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

/**
 * JSON형태의 알람 결과 데이터를 Deserializing하기 위한 객체
 * {"nextKey":"0","count":24,"prevKey":"24","next":"0"}
 */
public class AlarmSimpleResponse extends BaseNDriveResult{

	/**
	 * Same wrapper shape as AlarmList, but the result value carries only paging keys and count,
	 * without a message list.
	 */
	@SerializedName("resultvalue")
	private AlarmSimpleResultValue resultvalue;

	public AlarmSimpleResponse()
	{
		
	}
	
	/**
	 * @return the resultvalue
	 */
	public AlarmSimpleResultValue getResultvalue() {
		return resultvalue;
	}

	/**
	 * @param resultvalue the resultvalue to set
	 */
	public void setResultvalue(AlarmSimpleResultValue resultvalue) {
		this.resultvalue = resultvalue;
	}

	@Override
	public String toString()
	{
		// A null resultvalue prints as "null".
		return new StringBuilder("AlarmSimpleResponse [resultvalue=" + resultvalue + "]").toString();
	}
}
