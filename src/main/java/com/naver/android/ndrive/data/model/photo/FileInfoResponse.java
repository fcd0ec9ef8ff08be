/*
 * Models a photo-service reply whose resultvalue object carries an Addition and a files array
 * parsed into MyPhoto items. Gson fills resultValue and the inner fields by their serialized
 * names, and both toString methods print every field by reflection for logging.
 */
package com.naver.android.ndrive.data.model.photo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.addition.Addition;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FileInfoResponse extends BaseNPhotoResult {

    /**
     * Null when the reply lacks resultvalue, so callers must check it before reading the file
     * list.
     */
    @SerializedName("resultvalue")
    public ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @NonNull
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {

        public Addition addition;
        @SerializedName("files")
        public List<MyPhoto> fileList;

        public Addition getAddition() {
            return addition;
        }

        public List<MyPhoto> getFileList() {
            return fileList;
        }

        @NonNull
        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

}
