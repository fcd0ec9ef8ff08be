/*
 * Gson target for a POI keyword search reply, mapping "resultvalue" to ResultValue, whose private
 * pois list holds the matching Poi entries.
 */
package com.naver.android.ndrive.data.model.photo.poi;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PoiKeywordSearchResponse extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public final class ResultValue {
        /**
         * Without a SerializedName, the JSON key comes from the field name under the Gson naming
         * policy in use; getPois gives null when it is absent.
         */
        private List<Poi> pois;

        public List<Poi> getPois() {
            return pois;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
