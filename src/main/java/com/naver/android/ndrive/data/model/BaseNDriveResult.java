/*
 * Response base whose resultcode arrives as a number and whose message maps to resultMessage. It
 * also keeps checkType, startDate, endDate and reservedId as raw strings.
 */
package com.naver.android.ndrive.data.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BaseNDriveResult implements BaseResult {
    /**
     * Gson reads JSON resultcode straight into an int, so this base does no string parsing.
     */
    @SerializedName("resultcode") private int resultCode;
    @SerializedName("message") private String resultMessage;
    private String checkType;
    private String startDate;
    private String endDate;
    private String reservedId;

    public String getCheckType() {
        return checkType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReservedId() {
        return reservedId;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getResultMessage() {
        return resultMessage;
    }

    public String getStartDate() {
        return startDate;
    }
    @Override
    public String toString() {
        // The reflection output lists every field, including the four extra strings.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
