/*
 * Gson model for an album list response. "resultvalue" holds an Addition and the "albums" array,
 * and each array entry is parsed as an Album, so Album's alternate keys apply to it.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.addition.Addition;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AlbumInfoResponse extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    public ResultValue resultValue;


    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {


        public Addition addition;

        /**
         * Stays null when the JSON has no "albums" key, so callers must check before iterating.
         */
        @SerializedName("albums")
        public List<Album> albumList;


        public Addition getAddition() {
            return addition;
        }

        public List<Album> getAlbumList() {
            return albumList;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
