/*
 * Plain holder of the upload type, on/off flag and time; GetUserForAutoUpload's getters read its
 * package-private fields.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetUserForAutoUploadResultValue {

    String uploadType;

    boolean uploadYn;

    long uploadtime;

    public GetUserForAutoUploadResultValue() {

    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
