/*
 * Response base whose resultcode arrives as a string and is exposed as an int. The message is a
 * public field as well as a getter.
 */
package com.naver.android.ndrive.data.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class BaseNPhotoResult implements BaseResult {
    @SerializedName("resultcode") private String resultCode;
    @SerializedName("message") public String resultMessage;

    public int getResultCode() {
        // Parsing falls back to 0, so a missing or non-numeric resultcode reads the same as "0".
        return NumberUtils.toInt(resultCode, 0);
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
