/*
 * Base for API responses that carry a string code and a message, with the code exposed as an int.
 */
package com.naver.android.ndrive.data.model;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class BaseCloudApiResult implements BaseResult {
    private String code;
    private String message;

    public int getResultCode() {
        // NumberUtils.toInt gives 0 for a null or non-numeric code, so "404" yields 404 and "abc"
        // yields 0.
        return NumberUtils.toInt(code, 0);
    }

    @NonNull @Override
    public String getResultMessage() {
        return message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
