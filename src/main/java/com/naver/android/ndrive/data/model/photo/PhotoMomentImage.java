package com.naver.android.ndrive.data.model.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.base.org.apache.commons.lang3.StringUtils;
import com.naver.android.base.org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import com.naver.android.base.org.apache.commons.lang3.builder.ToStringStyle;
import com.naver.android.ndrive.data.model.MediaItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.widget.collageview.CollageItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PhotoMomentImage extends CollageItem implements Parcelable, MediaItem {

    @SerializedName("albumId")
    private String albumId;

    @SerializedName("copyrightYN")
    private String copyrightYN;

    @SerializedName("duration")
    private int duration;

    @SerializedName("favoriteCount")
    private int favoriteCount;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("fileLink")
    private String fileLink;

    @SerializedName("fileShare")
    private String fileShare;

    @SerializedName("fileSize")
    private long  fileSize;

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("height")
    private int height;

    @SerializedName("href")
    private String href;

    @SerializedName("idcNo")
    private long idcNo;

    @SerializedName("imageId")
    private long imageId;

    @SerializedName("memo")
    private String memo;

    @SerializedName("nocache")
    private String nocache;

    @SerializedName("ownerId")
    private String ownerId;

    @SerializedName("ownerNick")
    private String ownerNick;

    @SerializedName("photoDate")
    private String photoDate;

    @SerializedName("protectYN")
    private String protectYN;

    @SerializedName("token")
    private String token;

    @SerializedName("uploadDate")
    private String uploadDate;

    @SerializedName("userIdx")
    private int userIdx;

    @SerializedName("videoURL")
    private String videoURL;

    /**
     * Display size sent by the server; when viewHeight or viewWidth is zero or negative, its
     * getter falls back to the raw height or width.
     */
    @SerializedName("viewHeight")
    private int viewHeight;

    @SerializedName("viewWidth")
    private int viewWidth;

    @SerializedName("width")
    private int width;

    @SerializedName("workTag")
    private String workTag;

    @SerializedName("workYN")
    private String workYN;

    /**
     * No-argument constructor, which Gson can use before it sets the fields by reflection.
     */
    public PhotoMomentImage() {
    }

    /**
     * Rebuilds an instance from a parcel; a null parcel leaves every field at its default value.
     */
    public PhotoMomentImage(Parcel in) {
        if(in == null) {
            return;
        }
        readFromParcel(in);
    }

    /**
     * Returns href decoded from URL form as UTF-8, so "a%20b" becomes "a b". A null or empty href
     * is returned unchanged, and so is the raw value if UTF-8 were reported unsupported.
     */
    @Override
    public String getHref() {
        if( StringUtils.isEmpty(href) ) {
            return href;
        }
        try {
            return URLDecoder.decode(href, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return href;
        }
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Moment images carry no share number, so MediaItem gets a fixed zero.
     */
    @Override
    public long getShareNo() {
        return 0;
    }

    /**
     * Owner index and owner IDC are not kept for moment images and are reported as zero.
     */
    @Override
    public long getOwnerIdx() {
        return 0;
    }

    /**
     * The image id serves as the MediaItem resource number.
     */
    @Override
    public long getResourceNo() {
        return getImageId();
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String getAuthToken() {
        return token;
    }

    @Override
    public int getOwnerIdc() {
        return 0;
    }

    /**
     * No playback URI is provided; callers always get null.
     */
    @Override
    public Uri getPlayURI() {
        return null;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }


    /**
     * Building the thumbnail URL is left to ImageUrlBuilder, which gets this item and the
     * requested crop type.
     */
    @Override
    public Uri getThumbnailUri(Context context, ThumbnailType cropType) {
        return ImageUrlBuilder.buildPhotoUrl(context, this, cropType);
    }


    /**
     * Always reports a thumbnail and never reports the item as shared, whatever the fields hold.
     */
    @Override
    public boolean hasThumbnail() {
        return true;
    }

    @Override
    public boolean isShared(Context context) {
        return false;
    }

    @Override
    public String getFileType() {
        return fileType;
    }

    /**
     * Formats duration in seconds as mm:ss, or as hh:mm:ss once it reaches an hour. Zero or
     * negative gives a placeholder. For example, 3725 gives hour 1 and remainder 125, which is min
     * 2 and sec 5, so "01:02:05". A duration of 125 gives "02:05".
     */
    @Override
    public String getRunningTime() {
        if( duration <= 0 ) {
            return "- - : - -";
        }

        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = (duration % 3600) % 60;

        if( hour > 0 ) {
            return String.format("%s:%s:%s", formatTwoDigits(hour), formatTwoDigits(min), formatTwoDigits(sec));
        }else {
            return String.format("%s:%s", formatTwoDigits(min), formatTwoDigits(sec));
        }
    }

    /**
     * Pads with one leading zero below 10, so 7 becomes "07". Values of 10 or more, such as 125
     * hours, print in full.
     */
    private String formatTwoDigits(int n) {
        if( n == 0 ) {
            return "00";
        }
        return n < 10 ? String.format("0%d", n) : String.format("%d", n);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * Fixed "Y" whatever the fields hold.
     */
    public String getThumbnail() {
        return "Y";
    }

    /**
     * Height and width for MediaItem and collage layout come from the view size, which falls back
     * to the raw size.
     */
    @Override
    public int getHeight() {
        return getViewHeight();
    }

    @Override
    public int getWidth() {
        return getViewWidth();
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public long getImageId() {
        return imageId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public long getIdcNo() {
        return idcNo;
    }

    public void setIdcNo(long idcNo) {
        this.idcNo = idcNo;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public int getViewWidth() {
        if( viewWidth > 0 ) {
            return viewWidth;
        }
        return width;
    }

    /**
     * Sets both the raw and view width so they agree. Setting 0 makes getViewWidth return 0
     * through its fallback.
     */
    public void setViewWidth(int viewWidth) {
        this.width = viewWidth;
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        if( viewHeight > 0 ) {
            return viewHeight;
        }
        return height;
    }

    /**
     * Keeps height and viewHeight equal in the same way as setViewWidth.
     */
    public void setViewHeight(int viewHeight) {
        this.height = viewHeight;
        this.viewHeight = viewHeight;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    @Override
    public String getNocache() {
        return nocache;
    }

    public void setNocache(String nocache) {
        this.nocache = nocache;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileShare() {
        return fileShare;
    }

    public void setFileShare(String fileShare) {
        this.fileShare = fileShare;
    }

    public String getProtectYN() {
        return protectYN;
    }

    public void setProtectYN(String protectYN) {
        this.protectYN = protectYN;
    }

    public String getWorkYN() {
        return workYN;
    }

    public void setWorkYN(String workYN) {
        this.workYN = workYN;
    }

    public String getWorkTag() {
        return workTag;
    }

    public void setWorkTag(String workTag) {
        this.workTag = workTag;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * A null flag reads as "N"; any other value, including an empty string, is returned unchanged.
     */
    public String getCopyrightYN() {
        if( copyrightYN == null ) {
            return "N";
        }
        return copyrightYN;
    }

    public void setCopyrightYN(String copyrightYN) {
        this.copyrightYN = copyrightYN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every declared field by reflection, one per line.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * The write order here is the read order in readFromParcel. href is written raw, not decoded.
     * Adding, removing or moving a value in one method without the other shifts every later value
     * when it is read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeInt(favoriteCount);
        dest.writeString(fileId);
        dest.writeString(fileShare);
        dest.writeLong(fileSize);
        dest.writeString(href);
        dest.writeLong(idcNo);
        dest.writeLong(imageId);
        dest.writeString(memo);
        dest.writeString(nocache);
        dest.writeString(ownerId);
        dest.writeString(ownerNick);
        dest.writeString(photoDate);
        dest.writeString(protectYN);
        dest.writeString(token);
        dest.writeString(uploadDate);
        dest.writeInt(userIdx);
        dest.writeInt(viewHeight);
        dest.writeInt(viewWidth);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeString(workTag);
        dest.writeString(workYN);
        dest.writeString(fileType);
        dest.writeString(copyrightYN);
        dest.writeInt(duration);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. It is public, so an
     * existing instance can also be refilled from a parcel.
     */
    public void readFromParcel(Parcel in) {
        albumId = in.readString();
        favoriteCount = in.readInt();
        fileId = in.readString();
        fileShare = in.readString();
        fileSize = in.readLong();
        href = in.readString();
        idcNo = in.readLong();
        imageId = in.readLong();
        memo = in.readString();
        nocache = in.readString();
        ownerId = in.readString();
        ownerNick = in.readString();
        photoDate = in.readString();
        protectYN = in.readString();
        token = in.readString();
        uploadDate = in.readString();
        userIdx = in.readInt();
        viewHeight = in.readInt();
        viewWidth = in.readInt();
        height = in.readInt();
        width = in.readInt();
        workTag = in.readString();
        workYN = in.readString();
        fileType = in.readString();
        copyrightYN = in.readString();
        duration = in.readInt();
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Required by Parcelable; createFromParcel goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<PhotoMomentImage> CREATOR = new Parcelable.Creator<PhotoMomentImage>() {
        @Override
        public PhotoMomentImage createFromParcel(Parcel source) {
            return new PhotoMomentImage(source);
        }

        @Override
        public PhotoMomentImage[] newArray(int size) {
            return new PhotoMomentImage[size];
        }
    };

}
