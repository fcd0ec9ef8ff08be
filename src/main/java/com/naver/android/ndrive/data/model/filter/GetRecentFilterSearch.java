/*
 * Carries only the result fields inherited from BaseNPhotoResult, and prints them by reflection in
 * toString.
 */
package com.naver.android.ndrive.data.model.filter;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetRecentFilterSearch extends BaseNPhotoResult {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
