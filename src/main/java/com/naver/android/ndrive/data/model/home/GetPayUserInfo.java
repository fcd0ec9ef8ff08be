/*
 * Gson target for a user payment and membership response, where the "resultvalue" object is parsed
 * into GetPayUserInfoResult. The boolean flags are exposed as "T" or "F" strings. The expiry day
 * count falls back to 0 when no expire info is present.
 */
package com.naver.android.ndrive.data.model.home;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetPayUserInfo extends BaseNDriveResult {
    @SerializedName("resultvalue")
    private GetPayUserInfoResult result;

    public GetPayUserInfoResult getResult() {
        return result;
    }

    public class GetPayUserInfoResult {
        private boolean membership;
        private boolean payment;
        /**
         * The JSON key "atpmnt" fills regularPayment. Because the annotation names the key,
         * renaming the Java field keeps the mapping.
         */
        @SerializedName("atpmnt")
        private boolean regularPayment;
        private long quota;
        private String storeType;
        private String userid;
        private String expiredate;
        private ExpireInfo expireInfo;

        public String getExpireDate() {
            return expiredate;
        }

        /**
         * Returns 0 both when expireInfo is absent and when days really is 0, so callers cannot
         * tell the two cases apart.
         */
        public int getExpireDays() {
            if (expireInfo == null)
                return 0;
            return expireInfo.getDays();
        }

        /**
         * Returns "T" when the flag is true and "F" otherwise. getPayment and getRegularPayment
         * follow the same rule.
         */
        public String getMembership() {
            if (membership)
                return "T";
            return "F";
        }

        public String getPayment() {
            if (payment)
                return "T";
            return "F";
        }

        public long getQuota() {
            return quota;
        }

        public String getRegularPayment() {
            if (regularPayment)
                return "T";
            return "F";
        }

        public String getStoreType() {
            return storeType;
        }

        public String getUserId() {
            return userid;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }

        public final class ExpireInfo {
            int days;

            public int getDays() {
                return days;
            }
        }
    }
}
