package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A place of a tour album or a POI, as the photo API sends it: its latitude and longitude.
 */
public class Location {
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A place on the map: both coordinates within their ranges, and not the 0/0 that a missing
     * place is sent as.
     */
    public boolean isValid() {
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
