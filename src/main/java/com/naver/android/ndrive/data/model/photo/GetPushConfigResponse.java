/*
 * Holds a push settings reply, whose result carries a list of blocked push type strings.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetPushConfigResponse extends BaseNPhotoResult {

	pushConfigResultValue resultvalue;

	/**
	 * Returns null both when resultvalue is missing and when its list is absent, so callers cannot
	 * tell those two cases apart.
	 */
	public List<String> getBlockedPushType() {
		return (resultvalue == null) ? null : resultvalue.blockedPushType;
	}

	public pushConfigResultValue getResultvalue() {
		return resultvalue;
	}

	public class pushConfigResultValue {
		List<String> blockedPushType;

		@Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this);
		}

	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
