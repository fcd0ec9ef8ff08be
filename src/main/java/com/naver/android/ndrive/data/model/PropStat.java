/*
 * Holds one drive item's properties as the server sends them, with string flags defaulting to
 * values such as "N" and "R", and carries them between Android components through Parcelable. Many
 * getters normalize or fall back instead of returning the raw field. href and subPath gain a
 * leading slash, and thumbnail falls back to thumbnailPath. The share number, owner IDC and
 * modified date each fall back to a second field, and the owner label takes the first non-empty
 * name. equals and hashCode rest on the normalized href, resourceNo, subPath and shareNo, and the
 * flag checks hand the raw strings to ItemProperties helpers.
 */
package com.naver.android.ndrive.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.constants.ServerFileType;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.base.SharedModel;
import com.naver.android.ndrive.data.model.folder.CheckDuplicate;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.folder.frags.DuplicateData;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.naver.android.ndrive.utils.MaskingUtils;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implements ThumbnailDataInterface through the overridden getters below, so callers of that
 * interface see the normalized values rather than the raw public fields.
 */
public class PropStat implements SharedModel, Parcelable, ThumbnailDataInterface {

    public String resourceKey;
    public long resourceNo;
    public String href;
    public String resourceType = "property";
    public long fileSize;
    public String fileUploadStatus = "1";
    public String fileType;
    public String virusStatus = "N";
    public String copyright = "N";
    public String protect = "N";
    public String fileLink = "N";
    public String thumbnail;
    public String thumbnailPath;
    public String lastUpdate;
    public String isNew;
    public String creationDate;
    public String lastAccessedDate;
    public String modifyDate;
    public String lastModifiedDate;
    public String lastModifiedUser;
    public long currentShareNo;
    public long shareNo;
    public String shareStatus = "1";
    public String shareCreationDate;
    public int shareUserCount;

    /**
     * Defaults to an empty string. isSharing and isShareSubFolder pass it to
     * ItemProperties.SharedInfo.
     */
    public String sharedInfo = "";
    public String subPath;
    public String authToken;
    public String inviteNo;
    public String inviteDate;
    public String ownership = "R";       //readonly
    public String sharedFolderName;

    public String ownerId;
    public long ownerIdx;
    public int ownerIdc;
    public int ownerIdcNum;
    public String owner;
    public String ownerName;
    public String ownerNickName;
    private String content;
    public String highlightedName;
    public double playTime;

    /**
     * This field is not written to the parcel. Neither are hiddenDate, versionResourceType, the
     * two fileVersion fields, file, folderDetail, isOverQuota, isPlay, linkShareNo, playPosition,
     * isHidden or isHiddenRoot. After unparcelling, these hold their field initializer or the Java
     * default.
     */
    public String nocache;

    public String hiddenDate;

    public TransferEntity.VersionResourceType versionResourceType;

    public int fileVersionCount;
    public long fileVersionLastDate;

    /**
     * Only the parcel sets these two fields; the class gives them getters but no setters.
     */
    private String photoDownloadPath;
    private String photoDownloadToken;
    private DuplicateData duplicateData;

    public String fileId;

    /**
     * Empty means not link-shared. isLinkShared tests this field for a non-empty value.
     */
    public String urlSharedKey = "";

    /**
     * 현재 폴더가 파일 링크 공유의 최상위 폴더인가?
     */
    public boolean linkRootFile = false;

    public String imageType;

    public File file;
    public FolderDetail folderDetail;

    public boolean blockedDownload = false;
    // Set by the task-limit check: the item can't be copied or moved because its owner's space is full.
    public boolean isOverQuota = false;

    public boolean isPlay;

    public long linkShareNo;

    public long playPosition;

    /**
     * Declared as a Boolean object. isHidden() auto-unboxes it, so the field must not be null when
     * that method runs.
     */
    public Boolean isHidden = false;

    /*
    root 폴더 여부
     */
    public Boolean isHiddenRoot = false;

    public String title;

    public String albumName;

    public String artistName;


    /**
     * Stores the boolean as the "Y" or "N" string that getFileLink returns and hasFileLink
     * interprets.
     */
    public void setFileLink(boolean fileLink) {
        if (fileLink) {
            setFileLink("Y");
        } else {
            setFileLink("N");
        }
    }

    /**
     * Only ever sets the type. Passing false leaves any existing imageType unchanged, so this
     * method cannot clear live-motion.
     */
    public void setLiveMotion(boolean liveMotion) {
        if (liveMotion) {
            this.imageType = "livephoto";
        }
    }

    public void setProtect(boolean protect) {
        if (protect) {
            setProtect("Y");
        } else {
            setProtect("N");
        }
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public PropStat() {
    }

    /**
     * Field initializers run before this body, so any field the parcel does not carry keeps its
     * declared default.
     */
    protected PropStat(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android rebuilds instances through the protected Parcel constructor. newArray only allocates
     * an array of null slots.
     */
    public static final Creator<PropStat> CREATOR = new Creator<PropStat>() {
        @Override
        public PropStat createFromParcel(Parcel in) {
            return new PropStat(in);
        }

        @Override
        public PropStat[] newArray(int size) {
            return new PropStat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side alone shifts every later read. Booleans travel as ints, with any nonzero
     * value meaning true.
     */
    public void readFromParcel(Parcel parcel) {
        this.resourceKey = parcel.readString();
        this.href = parcel.readString();
        this.resourceType = parcel.readString();
        this.resourceNo = parcel.readLong();
        this.fileSize = parcel.readLong();
        this.fileUploadStatus = parcel.readString();
        this.fileType = parcel.readString();
        this.virusStatus = parcel.readString();
        this.copyright = parcel.readString();
        this.protect = parcel.readString();
        this.fileLink = parcel.readString();
        this.thumbnail = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.lastUpdate = parcel.readString();
        this.isNew = parcel.readString();
        this.creationDate = parcel.readString();
        this.lastAccessedDate = parcel.readString();
        this.modifyDate = parcel.readString();
        this.lastModifiedDate = parcel.readString();
        this.lastModifiedUser = parcel.readString();
        this.currentShareNo = parcel.readLong();
        this.shareNo = parcel.readLong();
        this.shareStatus = parcel.readString();
        this.shareCreationDate = parcel.readString();
        this.shareUserCount = parcel.readInt();
        this.sharedInfo = parcel.readString();
        this.subPath = parcel.readString();
        this.authToken = parcel.readString();
        this.inviteNo = parcel.readString();
        this.inviteDate = parcel.readString();
        this.ownership = parcel.readString();
        this.sharedFolderName = parcel.readString();
        this.ownerId = parcel.readString();
        this.ownerIdx = parcel.readLong();
        this.ownerIdc = parcel.readInt();
        this.ownerIdcNum = parcel.readInt();
        this.owner = parcel.readString();
        this.ownerName = parcel.readString();
        this.ownerNickName = parcel.readString();
        this.content = parcel.readString();
        this.highlightedName = parcel.readString();
        this.photoDownloadPath = parcel.readString();
        this.photoDownloadToken = parcel.readString();
        this.imageType = parcel.readString();
        this.playTime = parcel.readDouble();
        // Uses CheckDuplicate's class loader to rebuild the DuplicateData parcelable that
        // writeParcelable stored.
        this.duplicateData = parcel.readParcelable(CheckDuplicate.class.getClassLoader());
        this.fileId = parcel.readString();
        this.urlSharedKey = parcel.readString();
        this.linkRootFile = parcel.readInt() != 0;
        this.blockedDownload = parcel.readInt() != 0;
        this.title = parcel.readString();
        this.albumName = parcel.readString();
        this.artistName = parcel.readString();
    }

    /**
     * Must mirror readFromParcel field for field. href and subPath are written raw, not through
     * their getters, so no leading slash is added here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.resourceKey);
        parcel.writeString(this.href);
        parcel.writeString(this.resourceType);
        parcel.writeLong(this.resourceNo);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.fileUploadStatus);
        parcel.writeString(this.fileType);
        parcel.writeString(this.virusStatus);
        parcel.writeString(this.copyright);
        parcel.writeString(this.protect);
        parcel.writeString(this.fileLink);
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.lastUpdate);
        parcel.writeString(this.isNew);
        parcel.writeString(this.creationDate);
        parcel.writeString(this.lastAccessedDate);
        parcel.writeString(this.modifyDate);
        parcel.writeString(this.lastModifiedDate);
        parcel.writeString(this.lastModifiedUser);
        parcel.writeLong(this.currentShareNo);
        parcel.writeLong(this.shareNo);
        parcel.writeString(this.shareStatus);
        parcel.writeString(this.shareCreationDate);
        parcel.writeInt(this.shareUserCount);
        parcel.writeString(this.sharedInfo);
        parcel.writeString(this.subPath);
        parcel.writeString(this.authToken);
        parcel.writeString(this.inviteNo);
        parcel.writeString(this.inviteDate);
        parcel.writeString(this.ownership);
        parcel.writeString(this.sharedFolderName);
        parcel.writeString(this.ownerId);
        parcel.writeLong(this.ownerIdx);
        parcel.writeInt(this.ownerIdc);
        parcel.writeInt(this.ownerIdcNum);
        parcel.writeString(this.owner);
        parcel.writeString(this.ownerName);
        parcel.writeString(this.ownerNickName);
        parcel.writeString(this.content);
        parcel.writeString(this.highlightedName);
        parcel.writeString(this.photoDownloadPath);
        parcel.writeString(this.photoDownloadToken);
        parcel.writeString(this.imageType);
        parcel.writeDouble(this.playTime);
        parcel.writeParcelable(this.duplicateData, i);
        parcel.writeString(this.fileId);
        parcel.writeString(this.urlSharedKey);
        parcel.writeInt(this.linkRootFile ? 1 : 0);
        parcel.writeInt(this.blockedDownload ? 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.albumName);
        parcel.writeString(this.artistName);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    /**
     * Two items are equal when href, resourceNo, subPath and shareNo match as their getters return
     * them, so raw values that normalize alike compare equal. A null subPath and an empty one both
     * read as "/". An item with shareNo 0 and currentShareNo 7 equals one with shareNo 7.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropStat) {
            PropStat compare = (PropStat) obj;
            if (StringUtils.equals(this.getHref(), compare.getHref())) {
                if (this.getResourceNo() == compare.getResourceNo()) {
                    if (StringUtils.equals(this.getSubPath(), compare.getSubPath())) {
                        if (this.getShareNo() == compare.getShareNo()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (getHref() + getResourceNo() + getSubPath() + getShareNo()).hashCode();
    }

    @Override
    public String getNocache() {
        return nocache;
    }

    public void setNocache(String nocache) {
        this.nocache = nocache;
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    @Override
    public String getHref() {
        // Adds a leading slash through StringUtilsEx.prependIfMissing when the stored value lacks
        // one, so "docs/a.txt" reads as "/docs/a.txt".
        return StringUtilsEx.prependIfMissing(href, "/");
    }

    @Override
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * FilenameUtils.getName returns an empty string for a path ending in a slash, so a folder's
     * trailing slash is removed first: "/photos/trip/" gives "trip".
     */
    public String getName() {
        if (isFolder()) {
            return FilenameUtils.getName(StringUtils.removeEnd(getHref(), "/"));
        }
        return FilenameUtils.getName(getHref());
    }

    @Override
    public long getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getFileUploadStatus() {
        return fileUploadStatus;
    }

    public void setFileUploadStatus(String fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Falls back to thumbnailPath when thumbnail is null or empty. hasThumbnail checks this
     * combined value.
     */
    public String getThumbnail() {
        if (StringUtils.isEmpty(thumbnail)) {
            return thumbnailPath;
        }
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getSubPath() {
        // A null or empty subPath means the root and reads as "/". Any other value gains a leading
        // slash if it lacks one.
        if (StringUtils.isEmpty(subPath)) {
            return "/";
        }
        return StringUtilsEx.prependIfMissing(subPath, "/");
    }

    @Override
    public void setSubPath(String subPath) {
        this.subPath = subPath;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public long getOwnerIdx() {
        return ownerIdx;
    }

    public void setOwnerIdx(long ownerIdx) {
        this.ownerIdx = ownerIdx;
    }

    @Override
    public int getOwnerIdc() {
        // Prefers ownerIdc when it is positive; otherwise returns ownerIdcNum, which may itself be
        // 0.
        if (ownerIdc > 0) {
            return ownerIdc;
        }
        return ownerIdcNum;
    }

    public void setOwnerIdc(int ownerIdc) {
        this.ownerIdc = ownerIdc;
    }

    public int getOwnerIdcNum() {
        return ownerIdcNum;
    }

    public void setOwnerIdcNum(int ownerIdcNum) {
        this.ownerIdcNum = ownerIdcNum;
    }

    @Override
    public String getOwner() {
        // Takes the first non-empty value of ownerNickName, then owner. ownerName is the last
        // resort and is returned even when it is null or empty.
        if (StringUtils.isNotEmpty(ownerNickName)) {
            return ownerNickName;
        } else if (StringUtils.isNotEmpty(owner)) {
            return owner;
        }
        return ownerName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public long getShareNo() {
        // Returns shareNo when it is positive, else getCurrentShareNo. That method returns
        // currentShareNo when positive and otherwise shareNo again. It reads the fields directly,
        // so the two methods do not recurse. Example: shareNo 0 and currentShareNo 42 give 42, and
        // both at 0 give 0.
        if (shareNo > 0) {
            return shareNo;
        }
        return getCurrentShareNo();
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setShareNo(long shareNo) {
        this.shareNo = shareNo;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareCreationDate() {
        return shareCreationDate;
    }

    public void setShareCreationDate(String shareCreationDate) {
        this.shareCreationDate = shareCreationDate;
    }

    public int getShareUserCount() {
        return shareUserCount;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDisplayDate(FetchConstants.SortType sort) {
        final String creationDate = this.getCreationDate();
        final String lastAccessDate = this.getLastAccessedDate();
        final String modifyDate = this.getLastModifiedDate();

        // Starts from the last-modified date, which itself falls back to modifyDate. The DateDesc,
        // DateAsc and CreateDesc sorts swap in the creation date, and AccessDesc swaps in the
        // last-access date, each only when non-empty.
        String itemDate = modifyDate;

        if (sort == FetchConstants.SortType.DateDesc || sort == FetchConstants.SortType.DateAsc || sort == FetchConstants.SortType.CreateDesc) {
            if (StringUtils.isNotEmpty(creationDate)) {
                itemDate = creationDate;
            }
        } else if (sort == FetchConstants.SortType.AccessDesc) {
            if (StringUtils.isNotEmpty(lastAccessDate)) {
                itemDate = lastAccessDate;
            }
        }

        // The chosen string is parsed with DateTimeUtils.parseDriveString and then formatted for
        // display.
        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(itemDate));
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastAccessedDate() {
        return lastAccessedDate;
    }

    public void setLastAccessedDate(String lastAccessedDate) {
        this.lastAccessedDate = lastAccessedDate;
    }

    public String getLastModifiedDate() {
        // An empty lastModifiedDate falls back to modifyDate.
        if (StringUtils.isEmpty(this.lastModifiedDate)) {
            return modifyDate;
        }
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public long getCurrentShareNo() {
        // Mirrors getShareNo with the preference reversed: currentShareNo when positive, else
        // shareNo.
        return currentShareNo > 0 ? currentShareNo : shareNo;
    }

    public void setCurrentShareNo(long currentShareNo) {
        this.currentShareNo = currentShareNo;
    }

    public String getInviteDate() {
        return inviteDate;
    }

    public void setInviteDate(String inviteDate) {
        this.inviteDate = inviteDate;
    }

    public String getHighlightedName() {
        return highlightedName;
    }

    public void setHighlightedName(String highlightedName) {
        this.highlightedName = highlightedName;
    }

    public void setLinkShareNo(long linkShareNo) {
        this.linkShareNo = linkShareNo;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSharedFolderName() {
        return sharedFolderName;
    }

    public void setSharedFolderName(String sharedFolderName) {
        this.sharedFolderName = sharedFolderName;
    }

    @Override
    public String getCopyright() {
        return this.copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    @Override
    public String getVirusStatus() {
        return virusStatus;
    }

    public void setVirusStatus(String virusStatus) {
        this.virusStatus = virusStatus;
    }

    public String getLastModifiedUser() {
        return lastModifiedUser;
    }

    public String getProtect() {
        return protect;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getSharedInfo() {
        return this.sharedInfo;
    }

    public void setSharedInfo(String sharedInfo) {
        this.sharedInfo = sharedInfo;
    }

    public String getTitle() {
        // On first use with a null or empty title, fills it from getName and keeps it. Later href
        // changes then no longer affect the title unless it is cleared.
        if (this.title == null || this.title.isEmpty()) {
            this.title = getName();
        }
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPlayTime() {
        return playTime;
    }

    public void setPlayTime(double playTime) {
        this.playTime = playTime;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getOwnerNameOrOwnerIdWithMasking() {
        // Falls back to MaskingUtils.maskUserId(ownerId) when ownerName is null or empty.
        return StringUtils.isNotEmpty(ownerName) ? ownerName : MaskingUtils.maskUserId(ownerId);
    }

    public boolean isSharing() {
        return ItemProperties.SharedInfo.isShareRootFolder(this.sharedInfo);
    }

    public boolean isShareSubFolder() {
        return ItemProperties.SharedInfo.isShareSubFolder(this.sharedInfo);
    }

    public boolean hasFileLink() {
        return ItemProperties.FileLink.hasFileLink(this.getFileLink());
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    public boolean isMe(Context context) {
        // Compares ownerId with the signed-in user through UserPreferences. isShared is simply the
        // negation, so any item whose owner is not the current user counts as shared.
        return UserPreferences.getInstance(context).isMe(this.ownerId);
    }

    @Override
    public boolean isShared(Context context) {
        return !isMe(context);
    }

    public boolean isSharedRootFolder(Context context) {
        // True for a shared item at the share root. This includes a null or empty subPath, since
        // getSubPath maps both to "/".
        return isShared(context) && "/".equals(getSubPath());
    }

    @Override
    public boolean isFolder() {
        return ItemProperties.ResourceType.isFolder(this.getResourceType());
    }

    public boolean isFile() {
        return ItemProperties.ResourceType.isFIle(this.getResourceType());
    }

    public String getExtension() {
        // Lower-cases the extension of the normalized href. For an href ending in a slash, the
        // extension is empty.
        return StringUtils.lowerCase(FilenameUtils.getExtension(getHref()));
    }

    public boolean isMediaFile() {
        // Passes the extension as-is rather than through getExtension, so any case handling is
        // left to FileTypeUtils and FileType. hasLiveMotion also admits images identified by
        // fileType whose name ends in zip.
        return FileTypeUtils.isNPhotoSupportedImage(FilenameUtils.getExtension(getHref()))
                || FileType.from(FilenameUtils.getExtension(getHref())).isVideo()
                || hasLiveMotion();
    }

    public boolean isOwnershipWrite() {
        // Only the exact string "R" means read-only. Any other value, including null, counts as
        // writable.
        return !"R".equals(ownership);
    }

    @Override
    public boolean isUploading() {
        return ItemProperties.UploadStatus.isUploading(this.getFileUploadStatus());
    }

    public boolean isEncrypting() {
        return ItemProperties.UploadStatus.isEncrypting(this.getFileUploadStatus());
    }

    public boolean isEncrypted() {
        return ItemProperties.UploadStatus.isEncrypted(this.getFileUploadStatus());
    }

    @Override
    public boolean hasThumbnail() {
        return ItemProperties.ThumbnailYN.hasThumbnail(this.getThumbnail());
    }

    @Override
    public boolean isVault() {
        // Checks the raw href field rather than getHref, so the stored value must already begin
        // with "/.vault/". A null or empty href returns false.
        if (StringUtils.isEmpty(href)) {
            return false;
        } else {
            return href.startsWith("/.vault/");
        }
    }

    /**
     * True for a live-motion image type, or for an image file whose name ends with "zip".
     */
    public boolean hasLiveMotion() {
        return DriveConstants.ImageType.hasLiveMotion(imageType)
                || ServerFileType.fromString(fileType).isImage() && StringUtils.endsWithIgnoreCase(getName(), "zip");
    }

    public Boolean isLinkShared() {
        return StringUtils.isNotEmpty(urlSharedKey);
    }

    @Override
    public void setDuplicateData(DuplicateData duplicateData) {
        this.duplicateData = duplicateData;
    }

    public DuplicateData getDuplicateData() {
        return duplicateData;
    }

    public String getPhotoDownloadPath() {
        return photoDownloadPath;
    }

    public String getPhotoDownloadToken() {
        return photoDownloadToken;
    }

    public boolean isProtected() {
        return ItemProperties.Protect.isProtected(this.getProtect());
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }
}
