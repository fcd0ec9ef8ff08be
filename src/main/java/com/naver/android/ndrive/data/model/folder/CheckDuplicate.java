/*
 * Holds the details of an existing item that collides during a duplicate check, and passes them
 * between Android components as a Parcelable. Size and modification date are kept as strings. The
 * setters convert numbers into those strings, and getContentLength parses the size back into a
 * number. The private Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.naver.android.ndrive.data.model.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.utils.DateTimeUtils;

import org.apache.commons.lang3.math.NumberUtils;

public class CheckDuplicate extends BaseNDriveResult implements Parcelable {

    private String href;    // 중복된 아이템의 href - Folder
    private String lastModifiedDate;    // 중복된 아이템의 수정일 - File
    private String contentLength;  // 중복된 아이템의 Content Length  - File
    /**
     * resourceNo and shareNo are boxed Longs and may be null. writeValue and readValue keep that
     * null across the parcel, which writeLong could not.
     */
    private Long resourceNo;    // 중복된 아이템의 resourceNo  - File
    private Long shareNo;    // 중복된 아이템의 shareNo  - File

    public CheckDuplicate() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them: href, lastModifiedDate,
     * contentLength, resourceNo, shareNo. Any added field must be placed at the same position in
     * both methods.
     */
    private CheckDuplicate(Parcel in) {
        this.href = in.readString();
        this.lastModifiedDate = in.readString();
        this.contentLength = in.readString();
        this.resourceNo = (Long) in.readValue(Long.class.getClassLoader());
        this.shareNo = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * NumberUtils.toLong gives 0 for null or non-numeric text, so "1024" yields 1024 and a missing
     * length yields 0 instead of throwing.
     */
    public long getContentLength() {
        return NumberUtils.toLong(contentLength);
    }

    public String getHref() {
        return href;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public Long getResourceNo() {
        return resourceNo;
    }

    public Long getShareNo() {
        return shareNo;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = Long.toString(contentLength);
    }

    /**
     * Takes a numeric time and stores the string that DateTimeUtils.toDriveString makes from it,
     * so getLastModifiedDate returns that string, not the number.
     */
    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = DateTimeUtils.toDriveString(lastModifiedDate);
    }

    public void setResourceNo(Long resourceNo) {
        this.resourceNo = resourceNo;
    }

    public void setShareNo(Long shareNo) {
        this.shareNo = shareNo;
    }

    public static final Creator<CheckDuplicate> CREATOR = new Creator<CheckDuplicate>() {
        @Override
        public CheckDuplicate createFromParcel(Parcel in) {
            return new CheckDuplicate(in);
        }

        @Override
        public CheckDuplicate[] newArray(int size) {
            return new CheckDuplicate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
        dest.writeString(this.lastModifiedDate);
        dest.writeString(this.contentLength);
        dest.writeValue(this.resourceNo);
        dest.writeValue(this.shareNo);
    }
}
