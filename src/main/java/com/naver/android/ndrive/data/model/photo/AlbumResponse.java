/*
 * Gson model that parses the "resultvalue" object straight into one Album, alternate field keys
 * included, and prints its fields by reflection.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AlbumResponse extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    public Album resultValue;


    public Album getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

}
