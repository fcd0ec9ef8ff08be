/*
 * Holds one point of interest: a key, name, address and location, a selection state limited by the
 * State annotation to NONE, WAIT or SELECT, and flags for user-defined and recommended entries.
 * Equality and hashing use only key and name, so two entries with different addresses or states
 * still match in sets and lists. It moves between Android components as a Parcelable:
 * writeToParcel writes the fields and CREATOR rebuilds them through the protected Parcel
 * constructor in the same order.
 */
package com.naver.android.ndrive.data.model.photo.poi;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.naver.android.ndrive.data.model.photo.Location;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("squid:S1319")
public final class Poi implements Parcelable {

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    public static final int NONE = 0;
    public static final int WAIT = 1;
    public static final int SELECT = 2;

    @IntDef({NONE, WAIT, SELECT})
    public @interface State {
    }

    /**
     * Starts as NONE (0) in a new object; isNone and isSelect compare against it, and WAIT has no
     * query method of its own.
     */
    @State private int state;

    private String poiKey;
    private String poiName;
    private String address;

    /**
     * Package-private and not part of the parcel, so a Poi rebuilt from a Parcel has a null
     * location.
     */
    Location location;

    boolean isUserDefinePoi;
    boolean isRecommendedPoi;

    public Poi() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: state, key, name, address, then the two
     * flags as bytes; a change on one side must be matched on the other.
     */
    protected Poi(Parcel in) {
        state = in.readInt();
        poiKey = in.readString();
        poiName = in.readString();
        address = in.readString();
        isUserDefinePoi = in.readByte() != 0;
        isRecommendedPoi = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        // StringUtils.equals treats two nulls as equal, so two Pois whose key and name are both
        // null compare equal.
        if (o instanceof Poi) {
            Poi other = (Poi) o;
            return StringUtils.equals(poiKey, other.getPoiKey()) && StringUtils.equals(poiName, other.getPoiName());
        }

        return false;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public String getPoiKey() {
        return poiKey;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getState() {
        return state;
    }

    /**
     * Hash uses only key and name, matching equals, so equal POIs always hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hash(poiKey, poiName);
    }

    public boolean isNone() {
        return state == NONE;
    }

    public boolean isRecommendedPoi() {
        return isRecommendedPoi;
    }

    public boolean isSelect() {
        return state == SELECT;
    }

    public boolean isUserDefinePoi() {
        return isUserDefinePoi;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPoiKey(String poiKey) {
        this.poiKey = poiKey;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setRecommendedPoi(boolean recommendedPoi) {
        isRecommendedPoi = recommendedPoi;
    }

    /**
     * Accepts any int; the value is not checked against NONE, WAIT or SELECT.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setUserDefinePoi(boolean userDefinePoi) {
        isUserDefinePoi = userDefinePoi;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(poiKey);
        dest.writeString(poiName);
        dest.writeString(address);
        dest.writeByte((byte) (isUserDefinePoi ? 1 : 0));
        dest.writeByte((byte) (isRecommendedPoi ? 1 : 0));
    }
}
