/*
 * Holds one playable track: server identifiers, display text, owner and share data, download
 * settings and play position. It moves between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both must change
 * together; contentId, token, urlShared and menuVisibility are not written and come back at their
 * defaults. equals and hashCode use only href, so two objects with the same href count as the same
 * track. isShared, isVault and hasDownloadParam are computed from the stored fields on each call.
 */
package com.naver.android.ndrive.ui.music.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.data.model.photo.DownloadParam;
import com.rennedex.mybox.base.login.NaverLogin;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MusicData implements Parcelable {
    public static final int GONE = 10;
    public static final int VISIBLE = 11;
    private long contentId;
    private String resourceKey;
    private String musicUri;
    private String thumbnailUrl;
    private String title;
    private String artist;
    private String album;
    private String href;
    private long resourceNo;
    private String protect;
    private String copyright;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdcNum;
    private String ownership;
    private long shareNo;
    private String subpath;
    /**
     * Kept as 1 or 0 so it can be parcelled with writeInt; the accessors convert it to and from
     * boolean.
     */
    private int blockedDownload;
    private long size;
    private boolean urlShared = false;
    /**
     * Defaults to NDRIVE, the only constant. The Parcel constructor overwrites it with whatever
     * value was written.
     */
    private MusicDownUrlType musicDownUrlType = MusicDownUrlType.NDRIVE;
    private String token;
    private String downloadToken;
    private long playTime;
    private int groupId;
    @MenuVisibility
    private int menuVisibility;
    private DownloadParam downloadParam;

    /**
     * Marker annotation with no members or value range; it labels menuVisibility and its accessors
     * but places no check on the int.
     */
    public @interface MenuVisibility {}

    public enum MusicDownUrlType {
        NDRIVE
    }

    public MusicData() {

    }

    /**
     * Reads must match writeToParcel field for field, since one mismatch shifts every later value.
     * Fields not read here keep their declared or default values, so token is null and urlShared
     * is false.
     */
    public MusicData(Parcel in) {
        this.resourceKey = in.readString();
        this.musicUri = in.readString();
        this.thumbnailUrl = in.readString();
        this.title = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.href = in.readString();
        this.resourceNo = in.readLong();
        this.protect = in.readString();
        this.copyright = in.readString();
        this.ownerId = in.readString();
        this.ownerIdx = in.readLong();
        this.ownerIdcNum = in.readInt();
        this.ownership = in.readString();
        this.shareNo = in.readLong();
        this.subpath = in.readString();
        this.blockedDownload = in.readInt();
        this.size = in.readLong();
        // readValue returns the enum constant written by writeValue, or null if null was written.
        this.musicDownUrlType = (MusicDownUrlType) in.readValue(MusicDownUrlType.class.getClassLoader());
        this.downloadToken = in.readString();
        this.playTime = in.readLong();
        this.groupId = in.readInt();
        // Uses DownloadParam's class loader so the nested Parcelable can be recreated; null when
        // none was written.
        this.downloadParam = in.readParcelable(DownloadParam.class.getClassLoader());
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public String getMusicUri() {
        return musicUri;
    }

    public void setMusicUri(String musicUri) {
        this.musicUri = musicUri;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }

    public String getProtect() {
        return protect;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public long getShareNo() {
        return shareNo;
    }

    public void setShareNo(long shareNo) {
        this.shareNo = shareNo;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public long getOwnerIdx() {
        return ownerIdx;
    }

    public void setOwnerIdx(long ownerIdx) {
        this.ownerIdx = ownerIdx;
    }

    public int getOwnerIdcNum() {
        return ownerIdcNum;
    }

    public void setOwnerIdcNum(int ownerIdcNum) {
        this.ownerIdcNum = ownerIdcNum;
    }

    public String getSubpath() {
        return subpath;
    }

    public void setSubpath(String subpath) {
        this.subpath = subpath;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * True only when the stored int is exactly 1, so a parcelled value of any other number reads
     * as false.
     */
    public Boolean getBlockedDownload() {
        return blockedDownload == 1;
    }

    public void setBlockedDownload(boolean blockedDownload) {
        this.blockedDownload = blockedDownload ? 1 : 0;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isUrlShared() {
        return urlShared;
    }

    public void setUrlShared(boolean urlShared) {
        this.urlShared = urlShared;
    }

    /**
     * False when no owner is set. Otherwise it is true when the owner differs from the logged-in
     * id: owner "a" with login "b" is shared, while an owner equal to the login is not. A null
     * login with a set owner also counts as shared.
     */
    public boolean isShared() {
        if (StringUtils.isEmpty(ownerId)) {
            return false;
        } else {
            return !StringUtils.equals(NaverLogin.getLoginId(), ownerId);
        }
    }

    public MusicDownUrlType getMusicDownUrlType() {
        return musicDownUrlType;
    }

    public void setMusicDownUrlType(MusicDownUrlType musicDownUrlType) {
        this.musicDownUrlType = musicDownUrlType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getDownloadToken() {
        return downloadToken;
    }

    public void setDownloadToken(String downloadToken) {
        this.downloadToken = downloadToken;
    }

    /**
     * Case-sensitive prefix test on href: "/.vault/song.mp3" is true, while "/music/song.mp3" and
     * a null or empty href are false.
     */
    public boolean isVault() {
        if(StringUtils.isEmpty(href)) {
            return false;
        }
        return href.startsWith("/.vault/");
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @MenuVisibility
    public int getMenuVisibility() {
        return menuVisibility;
    }

    public void setMenuVisibility(@MenuVisibility int menuVisibility) {
        this.menuVisibility = menuVisibility;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public DownloadParam getDownloadParam() {
        return downloadParam;
    }

    public void setDownloadParam(DownloadParam downloadParam) {
        this.downloadParam = downloadParam;
    }

    /**
     * Needs both a DownloadParam and a non-empty resource key inside it; a param with an empty key
     * counts as absent.
     */
    public boolean hasDownloadParam() {
        return downloadParam != null && StringUtils.isNotEmpty(downloadParam.getResourceKey());
    }

    /**
     * Equality rests on href alone, with an exact class match. Subclass instances therefore never
     * equal a plain MusicData, and two objects with null href are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MusicData musicData = (MusicData) o;
        return Objects.equals(href, musicData.href);
    }

    /**
     * Must stay based on href only to agree with equals in hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(href);
    }

    /**
     * Built by reflection, so it lists every instance field, one per line.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceKey);
        dest.writeString(this.musicUri);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.href);
        dest.writeLong(this.resourceNo);
        dest.writeString(this.protect);
        dest.writeString(this.copyright);
        dest.writeString(this.ownerId);
        dest.writeLong(this.ownerIdx);
        dest.writeInt(this.ownerIdcNum);
        dest.writeString(this.ownership);
        dest.writeLong(this.shareNo);
        dest.writeString(this.subpath);
        dest.writeInt(this.blockedDownload);
        dest.writeLong(this.size);
        dest.writeValue(this.musicDownUrlType);
        dest.writeString(this.downloadToken);
        dest.writeLong(this.playTime);
        dest.writeInt(this.groupId);
        dest.writeParcelable(this.downloadParam, flags);
    }



    /**
     * Looked up by the Parcelable framework; it rebuilds instances through the Parcel constructor
     * and sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<MusicData> CREATOR = new Parcelable.Creator<MusicData>() {
        @Override
        public MusicData createFromParcel(Parcel source) {
            return new MusicData(source);
        }

        @Override
        public MusicData[] newArray(int size) {
            return new MusicData[size];
        }
    };
}
