/*
 * Maps one photo album from an XML response onto fields and carries it between Android components
 * as a Parcelable. Simple XML fills the annotated fields. Elements absent from the XML leave
 * defaults, and elements not listed here are ignored. The selection and album-creation flags are
 * not in the XML but are still written to the parcel. writeToParcel and the Parcel constructor
 * must list fields in the same order, because a parcel has no field names.
 */
package com.naver.android.ndrive.data.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false makes Simple XML ignore elements in the response that have no matching field,
 * instead of failing.
 */
@Root(strict=false)
public class PhotoAlbum implements Parcelable{
    /**
     * required=false on each element lets a response omit it. The field then keeps its Java
     * default, 0 for numbers and null for strings.
     */
    @Element(name = "albumId", required = false)
    private long albumId;

    @Element(name = "albumName", required = false)
    private String albumName;

    @Element(name = "catalogType", required = false)
    private String catalogType;

    @Element(name = "imageCount", required = false)
    private int imageCount;

    @Element(name = "coverFileId", required = false)
    private String coverFileId;

    /**
     * A numeric id kept apart from the string coverFileId; this class never derives one from the
     * other.
     */
    @Element(name = "coverId", required = false)
    private long coverId;

    @Element(name = "shareType", required = false)
    private String shareType;

    @Element(name = "shareDate", required = false)
    private String shareDate;

    @Element(name = "createDate", required = false)
    private String createDate;

    @Element(name = "updateDate", required = false)
    private String updateDate;

    @Element(name = "masterId", required = false)
    private String masterId;

    @Element(name = "masterIdx", required = false)
    private int masterIdx;

    @Element(name = "masterNick", required = false)
    private String masterNick;

    /**
     * Kept as the raw XML string, not a boolean, so callers compare the text themselves.
     */
    @Element(name = "isNew", required = false)
    private String isNew;

    @Element(name = "commentCount", required = false)
    private int commentCount;

    @Element(name = "token", required = false)
    private String token;

    @Element(name = "coverRgbCode", required = false)
    private String coverRgbCode;

    //선택 플래그
    private boolean isChecked;

    // 포토앨범 페이지에서 앨범 매니저 네트워크 호출 없이 새앨범 생성 후 호출되는 앨범 생성의 부재시 메뉴 호출 플래그
    private boolean isWaitingAlbum = false;
    //새앨범 생성 중일경우 true 값을 갖음
    private boolean isCreateNewAlbumRequest = false;

    /**
     * Leaves every field at its default until the XML mapper or the setters fill it.
     */
    public PhotoAlbum() {
    };

    /**
     * Reads in exactly the order writeToParcel writes, including the three flags at the end, whose
     * order (waiting, checked, creating) differs from their declaration order. Reordering either
     * method alone shifts every later value.
     */
    public PhotoAlbum(Parcel in){
        this.albumId = in.readLong();
        this.albumName = in.readString();
        this.catalogType = in.readString();
        this.imageCount = in.readInt();
        this.coverFileId = in.readString();
        this.coverId = in.readLong();
        this.shareType = in.readString();
        this.shareDate = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.masterId = in.readString();
        this.masterIdx = in.readInt();
        this.masterNick = in.readString();
        this.isNew = in.readString();
        this.commentCount = in.readInt();
        this.token = in.readString();
        this.coverRgbCode = in.readString();
        // Only the value 1 reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isWaitingAlbum = in.readInt() == 1;
        this.isChecked = in.readInt() == 1;
        this.isCreateNewAlbumRequest = in.readInt() == 1;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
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

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getCoverFileId() {
        return coverFileId;
    }

    public void setCoverFileId(String coverFileId) {
        this.coverFileId = coverFileId;
    }

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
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

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public int getMasterIdx() {
        return masterIdx;
    }

    public void setMasterIdx(int masterIdx) {
        this.masterIdx = masterIdx;
    }

    public String getMasterNick() {
        return masterNick;
    }

    public void setMasterNick(String masterNick) {
        this.masterNick = masterNick;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCoverRgbCode() {
        return coverRgbCode;
    }

    public void setCoverRgbCode(String coverRgbCode) {
        this.coverRgbCode = coverRgbCode;
    }

    public boolean isWaitingAlbum() {
        return isWaitingAlbum;
    }

    public void setWaitingAlbum(boolean waitingAlbum) {
        isWaitingAlbum = waitingAlbum;
    }

    public boolean isCreateNewAlbumRequest() {
        return isCreateNewAlbumRequest;
    }

    /**
     * Named setIsCreateNewAlbumRequest, unlike the setWaitingAlbum and setChecked pattern used by
     * the other flags.
     */
    public void setIsCreateNewAlbumRequest(boolean isCreateNewAlbumRequest) {
        this.isCreateNewAlbumRequest = isCreateNewAlbumRequest;
    }

    /**
     * Lists most fields for logging, but leaves out createDate, isWaitingAlbum and
     * isCreateNewAlbumRequest.
     */
    @Override
    public String toString() {
        return "PhotoAlbum [albumId=" + albumId + ", albumName=" + albumName
                + ", catalogType=" + catalogType + ", imageCount="
                + imageCount + ", coverFileId=" + coverFileId
                + ", coverId=" + coverId + ", shareType=" + shareType
                + ", shareDate=" + shareDate + ", updateDate="
                + updateDate + ", masterId=" + masterId + ", masterIdx="
                + masterIdx + ", masterNick=" + masterNick + ", isNew="
                + isNew + ", commentCount=" + commentCount + ", token="
                + token + ", coverRgbCode=" + coverRgbCode + ", isChecked="
                + isChecked + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: long, strings and ints as
     * declared, then the three flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.catalogType);
        dest.writeInt(this.imageCount);
        dest.writeString(this.coverFileId);
        dest.writeLong(this.coverId);
        dest.writeString(this.shareType);
        dest.writeString(this.shareDate);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.masterId);
        dest.writeInt(this.masterIdx);
        dest.writeString(this.masterNick);
        dest.writeString(this.isNew);
        dest.writeInt(this.commentCount);
        dest.writeString(this.token);
        dest.writeString(this.coverRgbCode);
        // Parcel has no direct boolean write, so each flag is stored as an int, 1 for true and 0
        // for false.
        dest.writeInt(this.isWaitingAlbum?1:0);
        dest.writeInt(this.isChecked?1:0);
        dest.writeInt(this.isCreateNewAlbumRequest ?1:0);
    }

    /**
     * Required by Parcelable for unparceling. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<PhotoAlbum> CREATOR
            = new Parcelable.Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel in) {
            return new PhotoAlbum(in);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
