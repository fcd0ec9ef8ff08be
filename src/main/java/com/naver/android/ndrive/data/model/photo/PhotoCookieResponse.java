/*
 * Models a reply whose resultvalue carries a cookieList of key/value pairs, each read through the
 * Pair getters.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PhotoCookieResponse extends BaseNPhotoResult {

    /**
     * Null if the reply has no resultvalue.
     */
    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    /**
     * Both strings are null when an entry omits them; nothing here checks or decodes them.
     */
    public class Pair {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public class ResultValue {
        /**
         * Null when the reply has no cookieList, so callers should check it before iterating.
         */
        @SerializedName("cookieList")
        private List<Pair> cookieList;

        public List<Pair> getCookieList() {
            return cookieList;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

}
