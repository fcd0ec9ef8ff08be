/*
 * Holds six values (version, group id, cover URL, group title, key and from) and passes them
 * between Android components as a Parcelable. Writing goes through writeToParcel. Reading goes
 * through CREATOR, whose Parcel constructor calls readFromParcel, so both methods must keep the
 * same field order.
 */
package com.naver.android.ndrive.data.model.scheme;

import android.os.Parcel;
import android.os.Parcelable;

public class TogetherSchemeParams implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TogetherSchemeParams> CREATOR = new Parcelable.Creator<TogetherSchemeParams>() {
        public TogetherSchemeParams createFromParcel(Parcel in) {
            return new TogetherSchemeParams(in);
        }

        public TogetherSchemeParams[] newArray(int size) {
            return new TogetherSchemeParams[size];
        }
    };
    private int version;
    private int groupId;
    private String coverURL;
    private String groupTitle;

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unused")
    public void setKey(String key) {
        this.key = key;
    }

    private String key;
    private String from;

    public TogetherSchemeParams() {
    }

    public TogetherSchemeParams(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getCoverURL() {
        // Falls back to an empty string when unset, so callers never receive null here.
        return coverURL != null ? coverURL : "";
    }

    @SuppressWarnings("unused")
    public String getFrom() {
        return from;
    }

    @SuppressWarnings("unused")
    public void setFrom(String from) {
        this.from = from;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        // Same empty-string fallback as getCoverURL.
        return groupTitle != null ? groupTitle : "";
    }

    public int getVersion() {
        return version;
    }

    /**
     * Reads two ints and then four strings, mirroring writeToParcel exactly. Changing the order on
     * either side shifts values into the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.version = parcel.readInt();
        this.groupId = parcel.readInt();
        this.coverURL = parcel.readString();
        this.groupTitle = parcel.readString();
        this.key = parcel.readString();
        this.from = parcel.readString();
    }

    @SuppressWarnings("unused")
    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    @SuppressWarnings("unused")
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @SuppressWarnings("unused")
    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @SuppressWarnings("unused")
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Leaves out key and from.
        return "TogetherSchemeParams [version=" + version + ", groupId=" + groupId + ", coverURL=" + coverURL + ", groupTitle=" + groupTitle + "]";
    }

    /**
     * Ignores flags. Null strings are allowed, since Parcel.writeString accepts null and
     * readString returns it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeInt(this.groupId);
        dest.writeString(this.coverURL);
        dest.writeString(this.groupTitle);
        dest.writeString(this.key);
        dest.writeString(this.from);
    }
}
