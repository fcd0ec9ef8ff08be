/*
 * Gson target for a POI lookup reply: the "resultvalue" object maps to ResultValue and its "pois"
 * array to a list of Poi, with the common result fields coming from BaseNPhotoResult.
 */
package com.naver.android.ndrive.data.model.photo.poi;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings({"unused", "squid:S1319"})
public final class PoiInfoResponse extends BaseNPhotoResult {
    @SerializedName("resultvalue")
    public ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    // getPois returns null if the reply carries no "pois" field, so callers must check before
    // iterating.
    public final class ResultValue {
        @SerializedName("pois")
        public List<Poi> pois;

        public List<Poi> getPois() {
            return pois;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
