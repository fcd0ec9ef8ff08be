/*
 * Describes one moment album. It extends PropStat with album dates, names, cover data, an image
 * count and the list of PhotoMomentImage entries parsed by Gson. The PropStat part is parceled
 * first and this class's fields after it, so readFromParcel must call the superclass first and
 * then mirror the order of writeToParcel. momentType has no serialized name and is not parceled,
 * so an instance rebuilt from a parcel starts at MOMENT_TYPE_UNKNOWN.
 */
package com.naver.android.ndrive.data.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.PropStat;

import java.util.ArrayList;

public class PhotoMomentInfo extends PropStat {

    /**
     * Kind of moment, kept in momentType. It defaults to MOMENT_TYPE_UNKNOWN and is changed
     * through setMomentType.
     */
    public enum MomentType {
        MOMENT_TYPE_UNKNOWN,
        MOMENT_TYPE_FLASHBACK,
        MOMENT_TYPE_CLUSTER
    }

    @SerializedName("albumEndDate")
    private String albumEndDate;

    @SerializedName("albumId")
    private String albumId;

    @SerializedName("albumName")
    private String albumName;

    @SerializedName("albumStartDate")
    private String albumStartDate;

    @SerializedName("catalogType")
    private String catalogType;

    @SerializedName("coverFileId")
    private String coverFileId;

    @SerializedName("coverRgbCode")
    private String coverRgbCode;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("imageCount")
    private int imageCount;

    /**
     * Parceled as a typed list and read back with PhotoMomentImage.CREATOR. A list that was null
     * when written comes back as null.
     */
    @SerializedName("imageList")
    private ArrayList<PhotoMomentImage> imageList;

    @SerializedName("masterIdx")
    private long masterIdx;

    @SerializedName("updateDate")
    private String updateDate;

    private MomentType momentType = MomentType.MOMENT_TYPE_UNKNOWN;

    /**
     * Used by CREATOR; it fills the fields through the overridable readFromParcel.
     */
    protected PhotoMomentInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The superclass reads first because writeToParcel writes its part first. The image list comes
     * next, then the remaining fields in the same order they were written.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        imageList = in.createTypedArrayList(PhotoMomentImage.CREATOR);
        albumId = in.readString();
        albumName = in.readString();
        catalogType = in.readString();
        imageCount = in.readInt();
        masterIdx = in.readLong();
        createDate = in.readString();
        updateDate = in.readString();
        coverRgbCode = in.readString();
        albumStartDate = in.readString();
        albumEndDate = in.readString();
        coverFileId = in.readString();
    }

    /**
     * Each value here must match readFromParcel in position and type.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(imageList);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(catalogType);
        dest.writeInt(imageCount);
        dest.writeLong(masterIdx);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(coverRgbCode);
        dest.writeString(albumStartDate);
        dest.writeString(albumEndDate);
        dest.writeString(coverFileId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every moment album reports the fixed resource type "collection".
     */
    @Override
    public String getResourceType() {
        return "collection";
    }

    @Override
    public String getThumbnail() {
        return "Y";
    }

    public MomentType getMomentType() {
        return momentType;
    }

    public void setMomentType(MomentType momentType) {
        this.momentType = momentType;
    }

    /**
     * The master index serves as the owner index.
     */
    @Override
    public long getOwnerIdx() {
        return getMasterIdx();
    }

    public String getAlbumId() {
        return albumId;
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

    public int getImageCount() {
        return imageCount;
    }

    public long getMasterIdx() {
        return masterIdx;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getCoverRgbCode() {
        return coverRgbCode;
    }

    public ArrayList<PhotoMomentImage> getImageList() {
        return imageList;
    }

    public String getAlbumStartDate() {
        return albumStartDate;
    }

    public String getAlbumEndDate() {
        return albumEndDate;
    }

    public String getCoverFileId() {
        return coverFileId;
    }

    /**
     * Creator that Android uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PhotoMomentInfo> CREATOR = new Parcelable.Creator<PhotoMomentInfo>() {
        @Override
        public PhotoMomentInfo createFromParcel(Parcel in) {
            return new PhotoMomentInfo(in);
        }

        @Override
        public PhotoMomentInfo[] newArray(int size) {
            return new PhotoMomentInfo[size];
        }
    };

}
