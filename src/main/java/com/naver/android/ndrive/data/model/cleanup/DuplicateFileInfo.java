/*
 * Models one file inside a duplicate-file bundle for the cleanup screens and carries it between
 * Android components as a Parcelable. Boxed fields and the nested MetaData hold the server values;
 * the cleanup interface methods map them onto file name, path, type, auth token, nocache and media
 * type, with null-safe fallbacks when metadata is absent. writeToParcel and the Parcel constructor
 * must keep the same field order, and groupId is set separately through setGroupId rather than
 * read from any server field shown here.
 */
package com.naver.android.ndrive.data.model.cleanup;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.constants.ServerFileType;
import com.naver.android.ndrive.data.fetcher.ItemProperties;

public class DuplicateFileInfo implements Parcelable, CleanupCloudModelInterface {
    /**
     * Boxed types let these fields hold null; getResourceNo and the writeLong calls unbox them, so
     * a null there throws NullPointerException.
     */
    protected Long resourceNo;
    protected String resourceKey;
    @Nullable
    protected String resourceName;
    protected Long resourceSize;
    protected String fileType;
    protected String parentPath;

    public Long getCreateDate() {
        return createDate;
    }

    protected Long createDate;
    protected Long updateDate;

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    protected String copyright;
    protected String virus;
    protected MetaData metadata;
    protected Boolean isShared;
    protected Boolean isThumbnail;
    private int groupId;

    public String getResourceName() {
        return resourceName;
    }


    /**
     * Unboxes resourceNo, so a null value throws NullPointerException instead of returning 0.
     */
    @Override
    public long getResourceNo() {
        return resourceNo;
    }

    @Override
    @Nullable
    public String getResourceKey() {
        return resourceKey;
    }

    public String getParentPath() {
        return parentPath;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getVirus() {
        return virus;
    }

    public String getCopyright() {
        return copyright;
    }

    public Boolean getShared() {
        return isShared;
    }

    public Boolean isThumbnail() {
        return isThumbnail;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    /**
     * Tags the file with its bundle's ID; groupId is the first value written to and read from a
     * Parcel.
     */
    public void setGroupId(int groupId){
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * resourceSize, createDate and updateDate go through writeLong and so must be non-null, while
     * resourceNo, isShared and isThumbnail use writeValue, which also records null; the Parcel
     * constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(this.groupId);
        dest.writeString(this.resourceKey);
        dest.writeString(this.resourceName);
        dest.writeLong(this.resourceSize);
        dest.writeString(this.fileType);
        dest.writeString(this.parentPath);
        dest.writeLong(this.createDate);
        dest.writeLong(this.updateDate);
        dest.writeString(this.copyright);
        dest.writeString(this.virus);
        // Nests MetaData using its own writeToParcel; the constructor restores it with
        // readParcelable and MetaData's class loader.
        dest.writeParcelable(this.metadata, i);
        dest.writeValue(this.resourceNo);
        dest.writeValue(this.isShared);
        dest.writeValue(this.isThumbnail);
    }

    /**
     * Holds the thumbnail auth token, nocache value and media type string, written and read in
     * that order.
     */
    protected static class MetaData implements Parcelable{
        protected String authToken;
        protected String nocache;
        protected String mediaType;

        protected MetaData(Parcel in) {
            authToken = in.readString();
            nocache = in.readString();
            mediaType = in.readString();
        }

        public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
            @Override
            public MetaData createFromParcel(Parcel in) {
                return new MetaData(in);
            }

            @Override
            public MetaData[] newArray(int size) {
                return new MetaData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            dest.writeString(authToken);
            dest.writeString(nocache);
            dest.writeString(mediaType);
        }
    }

    /**
     * Must mirror writeToParcel field for field; the readValue casts restore the three values that
     * may be null.
     */
    protected DuplicateFileInfo(Parcel in) {
        groupId = in.readInt();
        resourceKey = in.readString();
        resourceName = in.readString();
        resourceSize = in.readLong();
        fileType = in.readString();
        parentPath = in.readString();
        createDate = in.readLong();
        updateDate = in.readLong();
        copyright = in.readString();
        virus = in.readString();
        metadata = in.readParcelable(MetaData.class.getClassLoader());
        resourceNo = (Long) in.readValue(Long.class.getClassLoader());
        isShared = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isThumbnail = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<DuplicateFileInfo> CREATOR = new Creator<DuplicateFileInfo>() {
        @Override
        public DuplicateFileInfo createFromParcel(Parcel in) {
            return new DuplicateFileInfo(in);
        }

        @Override
        public DuplicateFileInfo[] newArray(int size) {
            return new DuplicateFileInfo[size];
        }
    };

    @Override
    public void setFileName(@Nullable String fileName) {
        this.resourceName = fileName;
    }

    @Override
    public String getFileName() {
        return resourceName;
    }

    /**
     * Returns 0 regardless of resourceSize.
     */
    @Override
    public long getFileSize() {
        return 0;
    }

    @Override
    public void setFilePath(String filePath) {
        this.parentPath = filePath;
    }

    @Override
    public String getFilePath() {
        return parentPath;
    }

    @Override
    public boolean hasCopyright() {
        return ItemProperties.Copyright.hasCopyright(getCopyright());
    }

    /**
     * Uses the virus field rather than BaseModel's getVirusStatus, whose default would otherwise
     * always be "none".
     */
    @Override
    public boolean hasVirus() {
        return ItemProperties.VirusStatus.hasVirus(getVirus());
    }

    /**
     * Converts the raw fileType string through ServerFileType.fromString.
     */
    @Override
    public ServerFileType getServerFileType() {
        return ServerFileType.fromString(fileType);
    }

    /**
     * Returns null when metadata is missing, the same as getNocache.
     */
    @Override
    public String getAuthToken() {
        if (metadata == null){
            return null;
        }
        return metadata.authToken;
    }

    @Override
    public String getNocache() {
        if (metadata == null){
            return null;
        }
        return metadata.nocache;
    }

    @NonNull
    @Override
    public PhotoConstants.MediaType getMediaType() {
        // A missing metadata object maps to UNKNOWN, so the @NonNull contract holds even without
        // metadata; otherwise the mediaType string is parsed by MediaType.fromString.
        if (metadata == null){
            return PhotoConstants.MediaType.UNKNOWN;
        }
        return PhotoConstants.MediaType.fromString(metadata.mediaType);
    }

}
