/*
 * Holds a JSON reply whose resultvalue object carries the share link, share number, password and
 * expiry. Each getter reads through that nested object and returns null, or 0 for the share
 * number, when it is absent.
 */
package com.naver.android.ndrive.data.model.folder;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.utils.DateConverter;

import java.util.Date;

public class ShareUrl extends BaseNDriveResult {

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    public String getShortUrl() {
        return resultValue == null ? null : resultValue.shortUrl;
    }

    public long getShareNo() {
        return resultValue == null ? 0 : resultValue.shareNo;
    }

    /**
     * A positive defaultExpireDate is used first. Otherwise the expiredate text is parsed with the
     * pattern yyyy-MM-dd HH:mm:ss, and the resulting Date goes to the Date overload of
     * getDefaultDate.
     */
    public String getExpireDate() {
        if (resultValue == null) {
            return null;
        } else if (resultValue.defaultExpireDate > 0) {
            return DateConverter.getDefaultDate(resultValue.defaultExpireDate);
        } else {
            Date date = DateConverter.parseDate(resultValue.expireDate, "yyyy-MM-dd HH:mm:ss");
            return DateConverter.getDefaultDate(date);
        }
    }

    public String getPassword() {
        return resultValue == null ? null : resultValue.password;
    }

    private class ResultValue {
        @SerializedName("passwd")
        public String password;

        @SerializedName("expiredate")
        public String expireDate;

        /**
         * Because this is a primitive long, an absent key leaves it 0, which makes getExpireDate
         * fall back to the expiredate text.
         */
        @SerializedName("defaultExpireDate")
        public long defaultExpireDate;

        @SerializedName("shareno")
        public long shareNo;

        @SerializedName("href")
        public String shortUrl;

    }
}
