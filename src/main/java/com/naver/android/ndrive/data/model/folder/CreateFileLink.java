/*
 * Gson result whose resultvalue object carries a short URL and an expiry date. Both getters return
 * null when resultvalue is absent. The expiry date is passed through
 * DateConverter.getDefaultDateFromNDrive rather than returned raw.
 */
package com.naver.android.ndrive.data.model.folder;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.utils.DateConverter;

public class CreateFileLink extends BaseNDriveResult {

    private class ResultValue {
        @SerializedName("expiredate")
        public String expireDate;
        @SerializedName("short_url")
        public String shortUrl;
    }

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    public String getShortUrl() {
        return resultValue == null ? null : resultValue.shortUrl;
    }

    public String getExpireDate() {
        return resultValue == null ? null : DateConverter.getDefaultDateFromNDrive(resultValue.expireDate);
    }

}
