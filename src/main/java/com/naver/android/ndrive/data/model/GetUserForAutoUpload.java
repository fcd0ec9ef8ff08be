/*
 * Wraps an auto-upload settings result and exposes its three values through getters that fall back
 * to null, false and 0 when no result value was set.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GetUserForAutoUpload extends BaseNDriveResult {

    GetUserForAutoUploadResultValue resultvalue;

    public GetUserForAutoUpload() {
    }

    public GetUserForAutoUploadResultValue getResultValue() {
        return resultvalue;
    }

    public String getUploadType() {
        // Reads the package-private field directly, which works only because both classes share a
        // package.
        return resultvalue == null ? null : resultvalue.uploadType;
    }

    public boolean getUploadYN() {
        return resultvalue == null ? false : resultvalue.uploadYn;
    }

    public long getUploadTime() {
        return resultvalue == null ? 0 : resultvalue.uploadtime;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
