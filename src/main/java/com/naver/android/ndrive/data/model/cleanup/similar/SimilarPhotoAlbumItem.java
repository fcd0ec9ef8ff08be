/*
 * A mutable bean describing one album of similar photos. It holds string dates, an album type and
 * the photos as CleanupPhotoItem objects. The file count is set on its own and is not computed
 * from the list. AlbumType maps the server's integer codes to enum constants and back.
 */
package com.naver.android.ndrive.data.model.cleanup.similar;

import android.os.Parcel;

import java.util.List;

public class SimilarPhotoAlbumItem {

    private String albumId;

    private String albumName;

    private String catalogType;

    private String createDate;

    private String updateDate;

    private String coverRgbCode;

    private String albumStartDate;

    private String albumEndDate;

    /**
     * Set independently; nothing here keeps it equal to the image list's size.
     */
    private int fileCount;

    /**
     * Starts as UNKNOWN, so getAlbumType returns that until a type is set.
     */
    private AlbumType albumType = AlbumType.MOMENT_TYPE_UNKNOWN;

    /**
     * Exposed as the image list; the same list reference is stored and returned.
     */
    private List<CleanupPhotoItem> fileList;

    public SimilarPhotoAlbumItem() {}

    public SimilarPhotoAlbumItem(Parcel in) {}

    public String getAlbumEndDate() {
        return albumEndDate;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumStartDate() {
        return albumStartDate;
    }

    public AlbumType getAlbumType() {
        return albumType;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public String getCoverRgbCode() {
        return coverRgbCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getFileCount() {
        return fileCount;
    }

    public List<CleanupPhotoItem> getImageList() {
        return fileList;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setAlbumEndDate(String albumEndDate) {
        this.albumEndDate = albumEndDate;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumStartDate(String albumStartDate) {
        this.albumStartDate = albumStartDate;
    }

    public void setAlbumType(AlbumType albumType) {
        this.albumType = albumType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public void setCoverRgbCode(String coverRgbCode) {
        this.coverRgbCode = coverRgbCode;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setImageList(List<CleanupPhotoItem> fileList) {
        this.fileList = fileList;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Prints only the simple class name, not the field values.
     */
    @Override
    public String toString() {
        return SimilarPhotoAlbumItem.class.getSimpleName();
    }

    /**
     * Integer codes 0, 1 and 2 map to unknown, flashback and cluster.
     */
    public enum AlbumType {
        MOMENT_TYPE_UNKNOWN(0),
        MOMENT_TYPE_FLASHBACK(1),
        MOMENT_TYPE_CLUSTER(2);

        int value;

        AlbumType(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in order. fromValue(2) gives MOMENT_TYPE_CLUSTER, while an unmatched
         * code such as 5 gives null, not MOMENT_TYPE_UNKNOWN.
         */
        public static AlbumType fromValue(int type) {
            for (AlbumType albumType : values()) {
                if (albumType.getValue() == type) {
                    return albumType;
                }
            }

            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
