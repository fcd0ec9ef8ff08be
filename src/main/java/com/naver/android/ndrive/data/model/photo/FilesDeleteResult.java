/*
 * Wraps the reply to a file delete request, exposing through resultvalue a single count that
 * getCount returns.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FilesDeleteResult extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {
        /**
         * Stays 0 when the reply omits count, because an int field has no null state, so an absent
         * count reads the same as a real 0.
         */
        private int count;

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
