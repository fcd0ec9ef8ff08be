/*
 * Response of the family invitation request: result carries the invite URL, an image URL and the
 * member count. FamilyStorageViewModel publishes result only when it is non-null and its url is
 * non-empty.
 */
package com.naver.android.ndrive.data.model.family;

import com.naver.android.ndrive.data.model.BaseMAPIResponse;

public class FamilyInviteResponse extends BaseMAPIResponse {

    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    public class ResultValue {
        public String url;
        public String imageUrl;
        public int memberCount;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getUrl() {
            return url;
        }
    }
}
