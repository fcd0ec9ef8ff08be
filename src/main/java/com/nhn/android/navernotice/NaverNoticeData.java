/*
 * Holds one notice record as plain fields that are filled through setters and read through
 * getters. It moves between components either as a Parcelable or through Java serialization. Most
 * setters store strings as given, but setSeq and setType parse their text into ints. writeToParcel
 * and CREATOR.createFromParcel write and read the same eighteen fields in the same order, so any
 * field added or moved must change in both places together.
 */
package com.nhn.android.navernotice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NaverNoticeData implements Parcelable, Serializable {

    private int seq;
    private int type;
    private String closeOp;
    private String provide;
    private String title;
    private String content;
    private String body;
    private String linkURL;
    private String updateVersion;
    private String required;
    private String updateVersionName;
    private String osVersion;
    private String expsStartDate;
    private String expsEndDate;
    private String expsStartTime;
    private String expsEndTime;
    private String appStoreYN;

    /**
     * This stays false until setValidNotice is called, and no other setter changes it.
     */
    private boolean validNotice;

    /**
     * Leaves every string null and both ints at zero until the setters run; createFromParcel also
     * starts from this constructor.
     */
    public NaverNoticeData() {

    }

    public String getAppStoreYN() {
        return appStoreYN;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns the value stored by setCloseOp.
     */
    public String getCloseOPT() {
        return closeOp;
    }

    public String getContent() {
        return content;
    }

    public String getExpsEndDate() {
        return expsEndDate;
    }

    public String getExpsEndTime() {
        return expsEndTime;
    }

    public String getExpsStartDate() {
        return expsStartDate;
    }

    public String getExpsStartTime() {
        return expsStartTime;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getProvide() {
        return provide;
    }

    public String getRequired() {
        return required;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUpdateVersionName() {
        return updateVersionName;
    }

    public boolean getValidNotice() {
        return validNotice;
    }

    public void setAppStoreYN(String appStoreYN) {
        this.appStoreYN = appStoreYN;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCloseOp(String closeOp) {
        this.closeOp = closeOp;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setExpsEndDate(String expsEndDate) {
        this.expsEndDate = expsEndDate;
    }

    public void setExpsEndTime(String expsEndTime) {
        this.expsEndTime = expsEndTime;
    }

    public void setExpsStartDate(String expsStartDate) {
        this.expsStartDate = expsStartDate;
    }

    public void setExpsStartTime(String expsStartTime) {
        this.expsStartTime = expsStartTime;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProvide(String provide) {

        this.provide = provide;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text and leaves
     * seq unchanged; for example, '12' stores 12.
     */
    public void setSeq(String seq) {
        this.seq = Integer.parseInt(seq);
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setType(String type) {
        // This follows the same rule as setSeq: text such as '3' becomes 3, and anything that is
        // not an int throws.
        this.type = Integer.parseInt(type);
    }

    public void setUpdateVersion(String updateVersion) {

        this.updateVersion = updateVersion;
    }

    public void setUpdateVersionName(String updateVersionName) {

        this.updateVersionName = updateVersionName;
    }

    public void setValidNotice(boolean validNotice) {

        this.validNotice = validNotice;
    }

    @Override
    public String toString() {
        // Only the sequence number is shown, so two notices with equal seq print the same.
        return "Seq: " + this.seq;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format, so createFromParcel must read in exactly this
        // order.
        dest.writeInt(seq);
        dest.writeInt(type);
        dest.writeString(closeOp);
        dest.writeString(provide);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(body);
        dest.writeString(linkURL);
        dest.writeString(updateVersion);
        dest.writeString(required);
        dest.writeString(updateVersionName);
        dest.writeString(osVersion);
        dest.writeString(expsStartDate);
        dest.writeString(expsEndDate);
        dest.writeString(expsStartTime);
        dest.writeString(expsEndTime);
        dest.writeString(appStoreYN);
        // The boolean is written boxed through writeValue, so the reader must use readValue and
        // cast the result back.
        dest.writeValue(validNotice);
    }

    public static final Parcelable.Creator<NaverNoticeData> CREATOR = new Creator<NaverNoticeData>() {

        @Override
        public NaverNoticeData[] newArray(int size) {
            return new NaverNoticeData[size];
        }

        @Override
        public NaverNoticeData createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through the setters, so seq and type are
            // read as ints without any parsing.
            NaverNoticeData data = new NaverNoticeData();
            data.seq = source.readInt();
            data.type = source.readInt();
            data.closeOp = source.readString();
            data.provide = source.readString();
            data.title = source.readString();
            data.content = source.readString();
            data.body = source.readString();
            data.linkURL = source.readString();
            data.updateVersion = source.readString();
            data.required = source.readString();
            data.updateVersionName = source.readString();
            data.osVersion = source.readString();
            data.expsStartDate = source.readString();
            data.expsEndDate = source.readString();
            data.expsStartTime = source.readString();
            data.expsEndTime = source.readString();
            data.appStoreYN = source.readString();
            // readValue returns the Boolean written above; a null class loader is enough because
            // Boolean is a platform type, and the result unboxes into the primitive field.
            data.validNotice = Boolean.valueOf((Boolean) source.readValue(null));
            return data;
        }
    };
}
