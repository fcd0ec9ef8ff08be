/*
 * Result wrapper holding one notification-count value with a plain getter and setter. Unlike
 * AlarmList, its field has no SerializedName annotation.
 */
package com.naver.android.ndrive.data.model.alarm;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

public class AppCountIntergratedNoti extends BaseNDriveResult{

	private AppCountIntergratedNotiResultValue resultvalue;

	/**
	 * @return the resultvalue
	 */
	public AppCountIntergratedNotiResultValue getResultvalue() {
		return resultvalue;
	}

	/**
	 * @param resultvalue the resultvalue to set
	 */
	public void setResultvalue(AppCountIntergratedNotiResultValue resultvalue) {
		this.resultvalue = resultvalue;
	}
}
