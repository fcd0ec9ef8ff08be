/*
 * Holds one photo album entry for the data home screen, such as a flashback or cluster album, as
 * an item for an asymmetric grid. A cover file id, type, resource key, token and cache flag
 * together decide the thumbnail URI. Image and video covers go to the photo URL builder using a
 * number taken from the cover file id, and other covers go to the cloud URL builder using the
 * resource key. Parcel support writes and reads no fields.
 */
package com.naver.android.ndrive.data.model.datahome.main;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.naver.android.base.lib.apache.commons.lang.math.NumberUtils;
import com.naver.android.base.lib.apache.commons.lang.StringUtils;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrlBuilder;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricItem;

import java.util.ArrayList;

/**
 * Implementing AsymmetricItem lets the grid ask isUseViewSpan whether this item should occupy a
 * larger cell.
 */
public class DataHomeNPHOTOAlbumInfo implements AsymmetricItem {
    /**
     * 주의 : 추억 앨범과 클러스터 앨범을 구분해야 할 경우 getCatalogType() 보다 getAlbumType()를 사용해야 한다.
     */
    public enum MomentAlbumType {
        /**
         * The integer values are the codes fromValue matches against; UNKNOWN, 0, is also the
         * field default.
         */
        MOMENT_TYPE_UNKNOWN(0),
        MOMENT_TYPE_FLASHBACK(1),
        MOMENT_TYPE_CLUSTER(2);

        int value;

        MomentAlbumType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the constants linearly. A code with no match, for example 3, returns null rather
         * than MOMENT_TYPE_UNKNOWN, so callers must check for null.
         */
        public static MomentAlbumType fromValue(int value) {
            for (MomentAlbumType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Starts as UNKNOWN so an album whose type was never set still yields a value; setAlbumType
     * can nevertheless store null.
     */
    private MomentAlbumType albumType = MomentAlbumType.MOMENT_TYPE_UNKNOWN;

    private String albumId;
    private String catalogType;
    private String albumName;
    private String updateDate;
    private String albumStartDate;
    private String albumEndDate;
    private int fileCount;
    private String createDate;
    private String coverFileId;
    private String coverFileType;
    private String coverRgbCode;
    /**
     * Exposed as getImageList and setImageList, which return and store this same list object.
     */
    private ArrayList<AlbumImageItem> collageList;

    /**
     * These four values have getters but no setters in this class; getThumbnailUri reads
     * resourceKey, token and nocache.
     */
    private String resourceKey;
    private String token;
    private String containImgeYN;
    private String nocache;

    private boolean useViewSpan = false;

    public MomentAlbumType getAlbumType() {
        return albumType;
    }

    public void setAlbumType(MomentAlbumType albumType) {
        this.albumType = albumType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCoverRgbCode() {
        return coverRgbCode;
    }

    public void setCoverRgbCode(String coverRgbCode) {
        this.coverRgbCode = coverRgbCode;
    }

    public ArrayList<AlbumImageItem> getImageList() {
        return collageList;
    }

    public void setImageList(ArrayList<AlbumImageItem> imageList) {
        this.collageList = imageList;
    }

    public String getAlbumStartDate() {
        return albumStartDate;
    }

    public void setAlbumStartDate(String albumStartDate) {
        this.albumStartDate = albumStartDate;
    }

    public String getAlbumEndDate() {
        return albumEndDate;
    }

    public void setAlbumEndDate(String albumEndDate) {
        this.albumEndDate = albumEndDate;
    }

    public String getCoverFileId() {
        return coverFileId;
    }

    public String getCoverFileType() {
        return coverFileType;
    }

    /**
     * Takes the text before the first colon of the cover file id and parses it as a long.
     * Examples: "12345:abc" gives 12345, "12345" with no colon gives 12345, and null or
     * non-numeric text gives 0 because NumberUtils.toLong falls back to zero.
     */
    public long getResourceNo() {
        return NumberUtils.toLong(StringUtils.substringBefore(getCoverFileId(), ":"));
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getToken() {
        return token;
    }

    public String getContainImgeYN() {
        return containImgeYN;
    }

    public String getNocache() {
        return nocache;
    }

    /**
     * An image or video cover builds a photo URL from getResourceNo, the token and nocache. Any
     * other file type builds a cloud URL from the resource key, passing the file type through.
     */
    public Uri getThumbnailUri(final ThumbnailType cropType) {
        Uri thumbnailUri;

        FileType fileType = FileType.fromString(getCoverFileType());
        if (fileType.isImage() || fileType.isVideo()) {
            thumbnailUri = ThumbnailUrlBuilder.buildPhotoUrl(getResourceNo(), getToken(), getNocache(), cropType);
        } else {
            thumbnailUri = ThumbnailUrlBuilder.buildDataHomeCloudUrl(getResourceKey(), getToken(), fileType, cropType);
        }

        return thumbnailUri;
    }

    /**
     * False unless setUseViewSpan(true) was called, so by default the item takes a normal grid
     * cell.
     */
    @Override
    public boolean isUseViewSpan() {
        return useViewSpan;
    }

    public void setUseViewSpan(boolean useViewSpan) {
        this.useViewSpan = useViewSpan;
    }

    /**
     * Returns just the class name, so log output shows no field values.
     */
    @Override
    public String toString() {
        return DataHomeNPHOTOAlbumInfo.class.getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no fields, matching the Parcel constructor, which reads none. A parcel round trip
     * therefore yields an object with only the field defaults.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public DataHomeNPHOTOAlbumInfo() {

    }

    public DataHomeNPHOTOAlbumInfo(Parcel in) {

    }

    /**
     * Required by Parcelable. createFromParcel goes through the constructor that reads nothing
     * from the parcel.
     */
    public static final Parcelable.Creator<DataHomeNPHOTOAlbumInfo> CREATOR = new Parcelable.Creator<DataHomeNPHOTOAlbumInfo>() {
        @Override
        public DataHomeNPHOTOAlbumInfo createFromParcel(@NonNull Parcel in) {
            return new DataHomeNPHOTOAlbumInfo(in);
        }

        @NonNull
        @Override
        public DataHomeNPHOTOAlbumInfo[] newArray(int size) {
            return new DataHomeNPHOTOAlbumInfo[size];
        }
    };

}
