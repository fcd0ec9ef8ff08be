package com.naver.android.ndrive.data.model.cleanup.bigfile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.constants.ServerFileType;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface;

public class BigFileInfo implements Parcelable, CleanupCloudModelInterface {

    private String resourceKey;
    private long resourceNo;
    /**
     * May be null; getFileName and setFileName read and write this same field.
     */
    @Nullable
    private String resourceName;
    private long resourceSize;
    /**
     * Raw server string, converted on each call to getServerFileType.
     */
    private String fileType;
    private boolean isShared;
    private String parentPath;
    private long createDate;
    private String copyright;
    /**
     * Raw virus status; hasVirus interprets it through ItemProperties.VirusStatus.
     */
    private String virus;
    private boolean isThumbnail;
    /**
     * Optional; getAuthToken, getNocache and getMediaType check it for null before reading it.
     */
    private MetaData metadata;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * mirrored in the other. Booleans arrive as ints and any nonzero value means true. Metadata is
     * rebuilt through MetaData's class loader.
     */
    protected BigFileInfo(Parcel in) {
        resourceKey = in.readString();
        resourceNo = in.readLong();
        resourceName = in.readString();
        resourceSize = in.readLong();
        fileType = in.readString();
        isShared = in.readInt() != 0;
        parentPath = in.readString();
        createDate = in.readLong();
        copyright = in.readString();
        virus = in.readString();
        isThumbnail = in.readInt() != 0;
        metadata = in.readParcelable(MetaData.class.getClassLoader());
    }

    /**
     * Returns null instead of failing when metadata is absent.
     */
    @Override
    public String getAuthToken() {
        return metadata == null ? null : metadata.getAuthToken();
    }

    public String getCopyright() {
        return copyright;
    }

    public long getCreateDate() {
        return createDate;
    }

    @Override
    public String getFileName() {
        return resourceName;
    }

    /**
     * The parent folder path serves as the file path, and setFilePath replaces it.
     */
    @Override
    public String getFilePath() {
        return parentPath;
    }

    @Override
    public long getFileSize() {
        return resourceSize;
    }

    @NonNull
    @Override
    public PhotoConstants.MediaType getMediaType() {
        return (metadata == null) ? PhotoConstants.MediaType.UNKNOWN : PhotoConstants.MediaType.fromString(metadata.getMediaType());
    }

    public MetaData getMetadata() {
        return metadata;
    }

    @Override
    public String getNocache() {
        return metadata == null ? null : metadata.getNocache();
    }

    public String getParentPath() {
        return parentPath;
    }

    @Nullable
    @Override
    public String getResourceKey() {
        return resourceKey;
    }

    public String getResourceName() {
        return resourceName;
    }

    @Override
    public long getResourceNo() {
        return resourceNo;
    }

    /**
     * Parses fileType again on every call, so the string stays the single source of truth.
     */
    @Override
    public ServerFileType getServerFileType() {
        return ServerFileType.fromString(fileType);
    }

    public String getVirus() {
        return virus;
    }

    @Override
    public boolean hasCopyright() {
        return ItemProperties.Copyright.hasCopyright(getCopyright());
    }

    @Override
    public boolean hasVirus() {
        return ItemProperties.VirusStatus.hasVirus(getVirus());
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    @Override
    public void setFileName(@Nullable String fileName) {
        this.resourceName = fileName;
    }

    @Override
    public void setFilePath(String filePath) {
        this.parentPath = filePath;
    }

    /**
     * Field order must match the Parcel constructor one for one, or every later field would be
     * read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceKey);
        dest.writeLong(resourceNo);
        dest.writeString(resourceName);
        dest.writeLong(resourceSize);
        dest.writeString(fileType);
        // Booleans travel as 1 or 0, matching the nonzero check on read.
        dest.writeInt(isShared ? 1 : 0);
        dest.writeString(parentPath);
        dest.writeLong(createDate);
        dest.writeString(copyright);
        dest.writeString(virus);
        dest.writeInt(isThumbnail ? 1 : 0);
        // Passes flags through so the nested MetaData follows the same write rules.
        dest.writeParcelable(metadata, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<BigFileInfo> CREATOR = new Creator<BigFileInfo>() {
        @Override
        public BigFileInfo createFromParcel(Parcel in) {
            return new BigFileInfo(in);
        }

        @Override
        public BigFileInfo[] newArray(int size) {
            return new BigFileInfo[size];
        }
    };

    /**
     * Carries the three per-file strings needed to fetch the file: auth token, nocache value and
     * media type.
     */
    public static class MetaData implements Parcelable {

        private String authToken;
        private String nocache;
        private String mediaType;

        /**
         * Read order authToken, nocache, mediaType must match writeToParcel below.
         */
        protected MetaData(Parcel in) {
            authToken = in.readString();
            nocache = in.readString();
            mediaType = in.readString();
        }

        public String getAuthToken() {
            return authToken;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getNocache() {
            return nocache;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authToken);
            dest.writeString(nocache);
            dest.writeString(mediaType);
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
    }
}
