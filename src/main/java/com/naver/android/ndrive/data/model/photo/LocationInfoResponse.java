/*
 * Models a reply about one location: resultvalue holds an Addition and a single Info under the key
 * response, and Info carries a location key, a count, an address and a Location. None of these
 * fields has a setter, so they are filled by reflection while the reply is parsed.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.addition.Addition;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LocationInfoResponse extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class Info {
        private String locationKey;
        /**
         * Defaults to 0 when the reply omits it.
         */
        private int count;
        private String address;
        /**
         * Null when the reply has no location object.
         */
        private Location location;

        public String getAddress() {
            return address;
        }

        public int getCount() {
            return count;
        }

        public Location getLocation() {
            return location;
        }

        public String getLocationKey() {
            return locationKey;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    public class ResultValue {

        private Addition addition;
        /**
         * A single object, not a list: the JSON key response maps straight to one Info.
         */
        private Info response;

        public Addition getAddition() {
            return addition;
        }

        public Info getResponse() {
            return response;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

}
