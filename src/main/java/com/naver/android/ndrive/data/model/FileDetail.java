/*
 * Holds the file fields of a photo item as Gson reads them from the server JSON and carries them
 * between screens as a Parcelable. The Parcel constructor and writeToParcel move the same six
 * fields in the same order, and CREATOR is what Android calls to rebuild an item. The dates stay
 * the server's strings and are not parsed here.
 */
package com.naver.android.ndrive.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The file part of a photo item of the photo APIs: its name, folder, size, drive path (href) and
 * dates, as the server sends them.
 */
public class FileDetail implements Parcelable {
    /**
     * Gson matches each field to its JSON key through these annotations, so a field can be renamed
     * only if its annotation keeps the key.
     */
    @SerializedName("fileName")
    String fileName;
    @SerializedName("filePath")
    String filePath;
    @SerializedName("fileSize")
    long fileSize;
    @SerializedName("href")
    String href;
    @SerializedName("createDate")
    String createDate;
    @SerializedName("updateDate")
    String updateDate;

    public FileDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three values, then the long size, then
     * three strings. A change to one side without the other shifts every later value.
     */
    protected FileDetail(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        href = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * The two dates have no setters, so only Gson or the Parcel constructor can fill them.
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written at the same position as the Parcel constructor reads it.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(href);
        dest.writeString(createDate);
        dest.writeString(updateDate);
    }

    public static final Creator<FileDetail> CREATOR = new Creator<FileDetail>() {
        @Override
        public FileDetail createFromParcel(Parcel in) {
            return new FileDetail(in);
        }

        @Override
        public FileDetail[] newArray(int size) {
            return new FileDetail[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field by reflection, nulls included, which is handy in logs.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
