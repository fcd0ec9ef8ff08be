package com.naver.android.ndrive.data.model.scheme;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the upload access-token request that the attach screens make: the token they hand
 * on with the chosen files. A missing "resultvalue" leaves it null, which the callers treat as a
 * failure.
 */
public class G2NGetAuthTokenResult {
    @SerializedName("resultvalue")
    private ResultValue resultvalue;

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    public static class ResultValue {
        @SerializedName("accessToken")
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
