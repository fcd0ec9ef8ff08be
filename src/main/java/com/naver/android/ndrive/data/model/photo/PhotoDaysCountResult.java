/*
 * Models a per-day photo count reply: resultvalue holds a day array, and each entry gives a date
 * key, a file count and a cover file index. The nested classes are static, so they can be created
 * without an outer result instance.
 */
package com.naver.android.ndrive.data.model.photo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PhotoDaysCountResult extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    public ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows days as null when resultvalue is missing from the response.
        return "PhotoDaysCountResult [days=" + (resultValue != null ? resultValue.dayList : null) + "]";
    }

    public static class ResultValue {
        /**
         * Null when resultvalue has no day array, and the outer toString then prints it as null.
         */
        @SerializedName("day")
        public List<PhotoDaysCount> dayList;

        public List<PhotoDaysCount> getDayList() {
            return dayList;
        }

        @NonNull
        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    public static class PhotoDaysCount {
        public String dateKey;
        /**
         * The JSON fileCount is exposed as imageCount and reads 0 when an entry omits it.
         */
        @SerializedName("fileCount")
        public int imageCount;
        /**
         * The JSON coverFileIdx arrives as a string and is kept as coverFileId without conversion.
         */
        @SerializedName("coverFileIdx")
        public String coverFileId;

        public String getCoverFileId() {
            return coverFileId;
        }

        public String getDateKey() {
            return dateKey;
        }

        public int getImageCount() {
            return imageCount;
        }

        @NonNull
        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }

    }
}
