/*
 * Response base with a string code and a message; unlike the other bases it does not implement
 * BaseResult.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class BaseMAPIResponse {
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        // A missing or non-numeric code reads as 0.
        return NumberUtils.toInt(code, 0);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
