/*
 * Converts the app's many item models, from server responses, local device media, music, photos,
 * albums, links, hidden items and cleanup data, into the one PropStat model. toPropStat checks the
 * runtime type of its argument and hands it to a private converter for that type. The list and
 * SparseArray overloads run toPropStat over each non-null element. Each converter fills a new
 * PropStat, turning Boolean flags into "Y"/"N" strings and a server "folder" resource type into
 * "collection" (anything else becomes "property"). All members are static and share no state, so
 * calls may come in any order.
 */
package com.naver.android.ndrive.data.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.model.photo.SummaryItem;
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.model.file.FileItem;
import com.naver.android.ndrive.model.file.FileStatusItem;
import com.naver.android.ndrive.model.file.Hidden;
import com.naver.android.ndrive.model.file.HiddenFolderItem;
import com.naver.android.ndrive.model.geo.GeoFileListResponse;
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse;
import com.naver.android.ndrive.model.share.LinkListResponse;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.HiddenFilesResponse;
import com.naver.android.ndrive.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ModelConverter {

    /**
     * Always returns a new list, empty when the input is null or empty. Null elements are dropped,
     * but a null returned by toPropStat (for an unrecognised type, or HeaderData without a cover
     * id) is still added, so the result can hold nulls and is never longer than the input.
     */
    public static <T> List<PropStat> toPropStats(List<T> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return new ArrayList<>();
        }
        List<PropStat> list = new ArrayList<>();
        for (T item : itemList) {
            if (item != null) {
                list.add(toPropStat(item));
            }
        }
        return list;
    }

    /**
     * Unlike the List overload, a null input gives null rather than an empty array. Each non-null
     * value keeps its original key, so keys with null values simply disappear from the result. A
     * null from toPropStat is still stored under its key.
     */
    public static <T> SparseArray<PropStat> toPropStats(SparseArray<T> itemList) {
        if (itemList == null)
            return null;
        SparseArray<PropStat> sparseArray = new SparseArray<>();
        for (int ii = 0; ii < itemList.size(); ii++) {
            T item = itemList.valueAt(ii);
            if (item != null) {
                sparseArray.put(itemList.keyAt(ii), toPropStat(item));
            }
        }
        return sparseArray;
    }

    /**
     * 로컬 디바이스의 미디어 파일을 PropStat 으로 변환해주는 Converter
     */
    private static PropStat toPropStatFromDeviceMedia(DeviceMediaData deviceMediaData) {
        PropStat item = new PropStat();

        // The href of a device item is its local data path, and the thumbnail is a file URI built
        // from that same path.
        item.setHref(deviceMediaData.getData());
        item.setFileSize(deviceMediaData.getFileSize());
        item.setThumbnail(ThumbnailUrl.buildFileUri(deviceMediaData.getData()).toString());
        item.setPlayTime(deviceMediaData.getDuration());
        // Added and modified times arrive in seconds and are scaled to milliseconds. The long
        // literal keeps the product in long arithmetic: 1,700,000,000 s × 1000 is 1.7e12, far
        // above the int range.
        item.setCreationDate(DateTimeUtils.toPhotoString(deviceMediaData.getAddedDate() * 1000L));
        item.setLastModifiedDate(DateTimeUtils.toPhotoString(deviceMediaData.getModifiedDate() * 1000L));

        return item;
    }

    private static PropStat toPropStatFromPhotoFolder(@NonNull PhotoFolderItem folderItem) {
        PropStat item = new PropStat();

        item.setResourceKey(folderItem.getResourceKey());
        item.setHref(folderItem.getHref());
        // Only a case-insensitive "folder" maps to "collection"; null, empty or any other value
        // maps to "property".
        item.setResourceType(StringUtils.equalsIgnoreCase("folder", folderItem.getResourceType()) ? "collection" : "property");
        // Resource number and share number are wrapper types and are copied only when present, so
        // a missing value leaves the PropStat default untouched.
        if (folderItem.getResourceNo() != null) {
            item.setResourceNo(folderItem.getResourceNo());
        }
        if (folderItem.getShareNo() != null) {
            item.setShareNo(folderItem.getShareNo());
        }
        item.setLastAccessedDate(folderItem.getLastAccessedDate());
        item.setLastModifiedDate(folderItem.getModifyDate());
        item.setSubPath(folderItem.getSubPath());

        // The folder's Boolean flags may be null. Null and false both give "N", and only an
        // explicit true gives "Y".
        if (folderItem.getThumbnail() != null && folderItem.getThumbnail()) {
            item.setThumbnail("Y");
        } else {
            item.setThumbnail("N");
        }

        if (folderItem.getVirus() != null && folderItem.getVirus()) {
            item.setVirusStatus("Y");
        } else {
            item.setVirusStatus("N");
        }

        item.setProtect(folderItem.getProtect() != null && folderItem.getProtect());

        if (folderItem.getCopyright() != null && folderItem.getCopyright()) {
            item.setCopyright("Y");
        } else {
            item.setCopyright("N");
        }

        if (folderItem.getSharedInfo() != null) {
            item.setSharedInfo(folderItem.getSharedInfo());
        }

        if (folderItem.getPlaytime() != null) {
            item.setPlayTime(folderItem.getPlaytime().longValue());
        }

        // When the folder carries its file, media type, size, nocache and hidden state come from
        // that file. Size is copied only if non-null, and isHidden is true only when the file's
        // hiddenType equals "FOLDER" in any case.
        if (folderItem.getFile() != null) {
            item.file = folderItem.getFile();
            item.imageType = item.file.getMediaType();
            if (item.file.getFileSize() != null) {
                item.fileSize = item.file.getFileSize();
            }
            item.setNocache(item.file.getNocache());

            String hiddenType = item.file.getHiddenType();
            item.isHidden = StringUtils.isNotEmpty(hiddenType) && hiddenType.equalsIgnoreCase("FOLDER");
        }

        // The folder detail is copied as it is, even when it is null.
        item.folderDetail = folderItem.getFolderDetail();

        item.ownership = "W";

        // A Hidden object, when present, overwrites the isHidden value derived from the file's
        // hiddenType above, so this block must stay after the file block.
        Hidden hidden = folderItem.getHidden();
        if (hidden != null) {
            item.isHidden = hidden.isHidden();
            item.isHiddenRoot = hidden.isHiddenRoot();
        }

        return item;
    }

    /**
     * 동영상 재생을 위한 목록 Converter
     */
    private static PropStat toPropStatFromToPlayInfo(ToPlayMediaPlayerInfo toPlayMediaPlayerInfo) {
        PropStat item = new PropStat();
        // The resource number is the part of the file id before the first colon: "123:abc" gives
        // 123. With no colon the whole string is parsed, and anything non-numeric (or null) yields
        // 0 through NumberUtils.toLong.
        item.setResourceNo(NumberUtils.toLong(StringUtils.substringBefore(toPlayMediaPlayerInfo.getFileId(), ":")));
        item.setResourceType("property");
        item.setOwnerIdx(0L);
        item.setHref(toPlayMediaPlayerInfo.getHref());
        return item;
    }

    /**
     * Cleanup 클래스에서 PropStat 만들기.
     *
     * @param cleanupData cleaup에서 사용되는 클래스
     */
    private static PropStat toPropStatFromCleanup(CleanupBaseModelInterface cleanupData) {
        PropStat item = new PropStat();
        item.setResourceNo(cleanupData.getResourceNo());
        item.setResourceKey(cleanupData.getResourceKey());
        if (cleanupData.hasCopyright())
            item.setCopyright("Y");
        else
            item.setCopyright("N");
        // For cleanup data the href holds only the file name, not a full path.
        item.setHref(cleanupData.getFileName());
        item.setFileSize(cleanupData.getFileSize());
        item.setNocache(cleanupData.getNocache());
        return item;
    }

    private static PropStat toPropStatFromMusicItem(MusicListResponse.MusicItem musicItem) {
        PropStat item = new PropStat();
        item.setResourceKey(musicItem.getResourceKey());
        item.setResourceNo(musicItem.getResourceNo());
        item.setResourceType("property");
        item.setOwnerIdx(0L);
        item.setHref(musicItem.getResourcePath());
        item.setFileSize(musicItem.getResourceSize());
        item.setProtect(musicItem.isProtected());
        item.setCopyright(musicItem.getCopyright());
        item.setTitle(musicItem.getTitle());
        item.setAlbumName(musicItem.getAlbum());
        item.setArtistName(musicItem.getArtist());
        item.setFileLink(musicItem.isUrlLink());
        item.setOwnership("W");
        // The cloud thumbnail URL is built from the item itself, so this call comes after resource
        // key, number and href are set. Without a thumbnail, neither the flag nor thumbnailPath is
        // set.
        if (musicItem.isThumbnail()) {
            item.setThumbnail("Y");
            item.thumbnailPath = ThumbnailUrl.buildCloudUrl(item, false).toString();
        }

        return item;
    }

    private static PropStat toPropStatFromAlbum(Album album) {
        PropStat item = new PropStat();

        // An album is represented by its cover file: the resource number is the cover index, and
        // the thumbnail flag is "Y" only when a cover file id is non-empty.
        item.setResourceNo(album.getCoverIdx());
        item.setResourceType("collection");
        item.setOwnerIdx(album.getOwnerIdx());
        item.setThumbnail(StringUtils.isNotEmpty(album.getCoverFileId()) ? "Y" : "N");

        // A non-empty share key in the album addition marks the album as link-shared, with
        // fileLink true and sharedInfo "U". Otherwise both keep their defaults.
        if (album.addition != null && StringUtils.isNotEmpty(album.addition.shareKey)) {
            item.setFileLink(true);
            item.setSharedInfo("U");
        }

        item.setNocache(album.nocache);

        return item;
    }

    private static PropStat toPropStatFromAlbumItem(com.naver.android.ndrive.data.model.photo.AlbumItem albumItem) {
        PropStat item = new PropStat();

        item.setOwnership("W");
        item.setResourceNo(albumItem.getFileIdx());
        item.setResourceType("property");
        item.setOwnerIdx(albumItem.getOwnerIdx());
        item.setFileSize(albumItem.getFileSize());
        item.setHref(albumItem.getHref());
        item.setProtect(albumItem.isProtect());
        item.setFileLink(albumItem.isFileLink());
        item.setThumbnail("Y");
        item.setResourceKey(albumItem.getResourceKey());
        item.setLiveMotion(albumItem.hasLiveMotion());
        // Both the creation and the modification date take the EXIF date, so sorting by either
        // field orders album items by capture time.
        item.setCreationDate(albumItem.getExifDate());
        item.setLastModifiedDate(albumItem.getExifDate());
        item.setNocache(albumItem.getNocache());

        return item;
    }

    private static PropStat toPropStatFromMyPhoto(MyPhoto myPhoto) {
        PropStat item = new PropStat();

        item.setOwnership("W");
        item.setResourceNo(myPhoto.getFileIdx());
        item.setResourceType("property");
        item.setOwnerIdx(myPhoto.getOwnerIdx());
        item.setFileSize(myPhoto.getFileSize());
        item.setHref(myPhoto.getHref());
        item.setProtect(myPhoto.isProtect());
        item.setFileLink(myPhoto.isFileLink());
        item.setThumbnail("Y");
        item.setResourceKey(myPhoto.getResourceKey());
        item.setLiveMotion(myPhoto.hasLiveMotion());
        item.setCreationDate(myPhoto.getExifDate());
        item.setLastModifiedDate(myPhoto.getExifDate());
        item.setNocache(myPhoto.nocache);

        // On top of the album-item style mapping, a photo also carries media type, play position
        // and play flag, read straight from its public fields.
        item.imageType = myPhoto.mediaType;
        item.playPosition = myPhoto.playPosition;
        item.isPlay = myPhoto.isPlay;

        return item;
    }

    private static PropStat toPropStatFromCloudPhotoInfo(CloudPhotoSearch.Info info) {
        PropStat item = new PropStat();

        item.setOwnership("W");
        item.setResourceKey(info.getResourceKey());
        item.setResourceNo(info.getResourceNo());
        item.setResourceType("property");
        // Search results carry no owner index, so 0 is used, as in the music and play-list
        // converters.
        item.setOwnerIdx(0L);
        item.setHref(info.getHref());
        item.setFileSize(info.getFileSize());
        item.setThumbnail("Y");
        item.setProtect(info.isProtect());
        item.setLiveMotion(info.hasLiveMotion());
        item.setNocache(info.getNocache());

        item.playPosition = info.playPosition;

        return item;
    }

    private static PropStat toPropStatFromFileItem(@NonNull FileItem fileItem) {
        PropStat item = new PropStat();

        item.setResourceKey(fileItem.getResourceKey());

        item.setHref(fileItem.getResourcePath());
        item.setResourceType(StringUtils.equalsIgnoreCase("folder", fileItem.getResourceType()) ? "collection" : "property");
        item.setResourceNo(fileItem.getResourceNo());

        item.setFileSize(fileItem.getResourceSize());
        // The upload status starts as "1" (uploaded) or "0". The password-lock block further down
        // may overwrite it with "2" or "3".
        item.setFileUploadStatus(fileItem.isUploadedNotNull() ? "1" : "0");
        item.setFileType(fileItem.getFileType());
        item.setVirusStatus(fileItem.getVirus());
        item.setCopyright(fileItem.getCopyright());
        item.setProtect(fileItem.isProtected());
        item.setFileLink(fileItem.isUrlLink());
        item.setThumbnail(fileItem.hasThumbnail() ? "Y" : "N");
        item.setIsNew(!fileItem.isNew() ? "N" : "Y");

        // A create time of 0 becomes an empty string. Access and update times are formatted with
        // no such guard.
        item.setCreationDate(fileItem.getCreateDate() != 0 ? DateTimeUtils.toDriveString(fileItem.getCreateDate()) : "");
        item.setLastAccessedDate(DateTimeUtils.toDriveString(fileItem.getAccessDate()));
        item.setLastModifiedDate(DateTimeUtils.toDriveString(fileItem.getUpdateDate()));

        // For shared folder types the sub-path is the path without its first segment:
        // "/Team/docs/a.txt" becomes "Team/docs/a.txt" after removing the leading slash, then
        // "docs/a.txt".
        boolean isShared = DriveConstants.FolderType.Companion.isShared(fileItem.getFolderType());
        if (isShared) {
            item.setSubPath(StringUtils.substringAfter(StringUtils.removeStart(fileItem.getResourcePath(), "/"), "/"));
        }

        // Ownership is resolved in order: a non-empty ownership on the member share, then the
        // item's own ownership. The item's ownership falls back to "W" only when it is null and
        // the folder type is not shared.
        FileItem.MemberShare share = fileItem.getShare();
        if (share != null && StringUtils.isNotEmpty(share.getOwnership())) {
            item.setOwnership(share.getOwnership());
        } else {
            item.setOwnership(fileItem.getOwnership());
            if (item.ownership == null && !isShared) {
                item.setOwnership("W");
            }
        }
        item.setOwnerId(fileItem.getOwnerId());

        // With a member share present, share number, dates, owner and sub-path are taken from it.
        // The sub-path is set here even when the folder type was not marked shared. The shared
        // folder name is the first path segment: "/Team/docs/a.txt" gives "Team".
        if (share != null) {
            item.setShareNo(share.getShareNo());
            item.setCurrentShareNo(share.getShareNo());
            item.setShareCreationDate(DateTimeUtils.toDriveString(share.getShareDate()));
            item.setSubPath(StringUtils.substringAfter(StringUtils.removeStart(fileItem.getResourcePath(), "/"), "/"));
            item.setInviteDate(DateTimeUtils.toDriveString(fileItem.getInviteDate()));

            if (StringUtils.isNotEmpty(share.getOwnership())) {
                item.setOwnership(share.getOwnership());
            }

            item.setSharedFolderName(StringUtils.substringBefore(StringUtils.removeStart(fileItem.getResourcePath(), "/"), "/"));
            item.setOwnerId(share.getOwnerId());
            item.setOwnerName(share.getOwnerName());

            // The over-quota flag is true only for an explicit TRUE, and a link share below
            // replaces it whenever a link is present.
            item.isOverQuota = Boolean.TRUE.equals(share.isOverQuota());
        }

        // The sharedInfo code depends on two facts. With a member share, a URL link gives "X" at
        // the share root or "XS" below it, and no link gives "N" at the root or "S" below it.
        // Without a member share, a URL link gives "U" and otherwise "F".
        if (share != null) {
            if (fileItem.isUrlLink()) {
                if (share.isRoot()) {
                    item.setSharedInfo("X");
                } else {
                    item.setSharedInfo("XS");
                }
            } else {
                if (share.isRoot()) {
                    item.setSharedInfo("N");
                } else {
                    item.setSharedInfo("S");
                }
            }
        } else {
            if (fileItem.isUrlLink()) {
                item.setSharedInfo("U");
            } else {
                item.setSharedInfo("F");
            }
        }

        FileItem.LinkShare link = fileItem.getLink();
        if (link != null) {
            // A link share number of 0 is treated as absent and leaves linkShareNo unset.
            if (link.getShareNo() != 0) {
                item.setLinkShareNo(link.getShareNo());
            }
            item.isOverQuota = Boolean.TRUE.equals(link.isOverQuota());
        }

        item.setHighlightedName(fileItem.getHighlightFileName());
        item.setContent(fileItem.getContent());

        if (fileItem.getPhoto() != null) {
            // The photo's auth token is applied first. A non-empty token on the file item itself
            // then overrides it. Nocache is always taken from the photo when one exists.
            if (StringUtils.isNotEmpty(fileItem.getPhoto().getAuthToken())) {
                item.setAuthToken(fileItem.getPhoto().getAuthToken());
            }
            item.nocache = fileItem.getPhoto().getNocache();
        }
        if (StringUtils.isNotEmpty(fileItem.getAuthToken())) {
            item.setAuthToken(fileItem.getAuthToken());
        }

        // A password lock replaces the upload status with "2". Otherwise a lock status string that
        // reads as locked gives "2" and one that reads as processing gives "3". Any other status
        // leaves "1"/"0" from above.
        if (fileItem.isPasswordLocked()) {
            item.setFileUploadStatus("2");
        } else {
            if (StringUtils.isNotEmpty(fileItem.getPasswordLockStatus())) {
                if (ItemProperties.PasswordStatus.isLocked(fileItem.getPasswordLockStatus())) {
                    item.setFileUploadStatus("2");
                } else if (ItemProperties.PasswordStatus.isProcessing(fileItem.getPasswordLockStatus())) {
                    item.setFileUploadStatus("3");
                }
            }
        }

        item.setLiveMotion(fileItem.hasLiveMotion());
        // The version type is mapped by enum constant name. Any failure, such as a null type or a
        // name with no matching constant, falls back to resource.
        try {
            item.versionResourceType = TransferEntity.VersionResourceType.valueOf(fileItem.getVersionResourceType().name());
        } catch (Exception e) {
            item.versionResourceType = TransferEntity.VersionResourceType.resource;
        }

        // As in the photo folder converter, the Hidden object, when present, decides both hidden
        // flags.
        Hidden hidden = fileItem.getHidden();
        if (hidden != null) {
            item.isHidden = hidden.isHidden();
            item.isHiddenRoot = hidden.isHiddenRoot();
        }
        return item;
    }

    private static PropStat toPropStatFromFileStatus(@NonNull FileStatusItem statusItem) {
        PropStat item = new PropStat();
        item.setResourceKey(statusItem.getResourceKey());
        item.setHref(statusItem.getResourcePath());
        // A case-insensitive "folder" becomes "collection"; any other value becomes "property".
        item.setResourceType(StringUtils.equalsIgnoreCase("folder", statusItem.getResourceType()) ? "collection" : "property");

        if (statusItem.getResourceNo() != null) {
            item.setResourceNo(statusItem.getResourceNo());
        }

        if (statusItem.getShareNo() != null) {
            item.setShareNo(statusItem.getShareNo());
        }

        // The invite date is formatted only when present, so a missing date leaves the field at
        // its default instead of formatting a null.
        if (statusItem.getInviteDate() != null) {
            item.setInviteDate(DateTimeUtils.toDriveString(statusItem.getInviteDate()));
        }

        item.setOwnerId(statusItem.getOwnerId());
        item.setOwnership(statusItem.getOwnership());
        item.setOwnerName(statusItem.getOwnerName());
        item.setOwnerNickName(statusItem.getOwnerNickName());

        // Share status becomes a code: "accepted" in any case gives "1", exactly "waiting" gives
        // "0", and every other value gives "2".
        if (statusItem.getShareStatus().equalsIgnoreCase("accepted")) {
            item.setShareStatus("1");
        } else if (statusItem.getShareStatus().equals("waiting")) {
            item.setShareStatus("0");
        } else {
            item.setShareStatus("2");
        }

        // A null new-shared flag counts as not new.
        item.setIsNew(Boolean.TRUE.equals(statusItem.isNewShared()) ? "Y" : "N");

        return item;
    }

    /**
     * Every hidden folder becomes a collection with both isHidden and isHiddenRoot true, no
     * thumbnail and ownership "W", whatever the source says.
     */
    private static PropStat toPropStatFromHiddenFolder(HiddenFolderItem hiddenItem) {
        PropStat item = new PropStat();
        item.setResourceKey(hiddenItem.getResourceKey());
        item.setResourceNo(hiddenItem.getResourceNo());
        item.setResourceType("collection");

        // Href and modified date are assigned to the fields directly, while the other dates go
        // through setters. Both produce the drive-formatted strings.
        item.href = hiddenItem.getResourcePath();

        item.setLastAccessedDate(DateTimeUtils.toDriveString(hiddenItem.getAccessDate()));
        item.setCreationDate(DateTimeUtils.toDriveString(hiddenItem.getCreateDate()));
        item.lastModifiedDate = DateTimeUtils.toDriveString(hiddenItem.getUpdateDate());
        item.hiddenDate = DateTimeUtils.toDriveString(hiddenItem.getHiddenDate());
        item.isHiddenRoot = item.isHidden = true;

        item.setProtect(hiddenItem.isProtected());

        item.setThumbnail("N");
        item.setOwnership("W");

        // share
        HiddenFolderItem.MemberShare memberShare = hiddenItem.getMemberShare();
        if (memberShare != null) {
            item.setOwnerId(memberShare.getOwnerId());
        }

        // Only the link share number is copied, and unlike the file item converter it is copied
        // even when it is 0.
        HiddenFolderItem.LinkShare linkShare = hiddenItem.getLinkShare();
        if (linkShare != null) {
            item.setLinkShareNo(linkShare.getShareNo());
        }

        return item;
    }

    private static PropStat toPropStatFromGeoFile(GeoFileListResponse.File file) {
        PropStat propStat = new PropStat();
        propStat.setResourceKey(file.getResourceKey());
        propStat.setResourceNo(file.getFileIdx());
        propStat.setResourceType("property");
        propStat.setOwnerIdx(file.getOwnerIdx());
        propStat.setHref(file.getHref());
        propStat.setFileSize(file.getFileSize());
        propStat.setThumbnail("Y");
        propStat.setProtect(file.getWorkYN());

        GeoFileListResponse.Exif exif = file.getExif();
        if (exif != null) {
            propStat.setCopyright(exif.getCopyrightYN());
        }

        // Virus status, file id and image type are filled only when a detail block exists.
        // Otherwise they keep PropStat defaults.
        GeoFileListResponse.Detail detail = file.getDetail();
        if (detail != null) {
            propStat.setVirusStatus(detail.getVirus());
            propStat.fileId = detail.getFileId();
            propStat.imageType = detail.getFileType();
        }

        propStat.setLiveMotion(file.hasLiveMotion());

        // The duration is unboxed into a long play time.
        propStat.setPlayTime(file.getDuration().longValue());
        propStat.setNocache(file.getNocache());

        return propStat;
    }

    private static PropStat toPropStatFromShareAlbum(GetAShareAlbumResponse.ShareAlbum shareAlbum) {
        PropStat item = new PropStat();

        // A shared album is keyed by its share key. Its cover index stands in for the resource
        // number, and a cover index of 0 means no thumbnail.
        item.setResourceKey(shareAlbum.getShareKey());
        item.setResourceNo(shareAlbum.getCoverFileIdx());
        item.setThumbnail(shareAlbum.getCoverFileIdx() != 0 ? "Y" : "N");

        return item;
    }

    private static PropStat toPropStatFromLinkItem(LinkListResponse.Item linkItem) {
        PropStat item = new PropStat();
        item.setResourceKey(linkItem.getResourceKey());
        if (linkItem.getResourceNo() != null) {
            item.setResourceNo(linkItem.getResourceNo());
        }
        item.setOwnerId(linkItem.getOwnerId());

        if (linkItem.getOwnerName() != null) {
            item.ownerName = linkItem.getOwnerName();
        }

        item.ownership = linkItem.getOwnership();
        // The href prefers the resource name and falls back to the display name when the name is
        // null or empty.
        if (StringUtils.isNotEmpty(linkItem.getResourceName())) {
            item.setHref(linkItem.getResourceName());
        } else {
            item.setHref(linkItem.getDisplayName());
        }
        item.setResourceType(StringUtils.equalsIgnoreCase("folder", linkItem.getResourceType()) ? "collection" : "property");
        item.setThumbnail(Boolean.TRUE.equals(linkItem.getHasThumbnail()) ? "Y" : "N");

        // A link item's access time serves as both its last-accessed and last-modified date, and
        // its create time as both share-creation and creation date.
        String accessDate = DateTimeUtils.toDriveString(linkItem.getAccessDate());
        item.setLastAccessedDate(accessDate);
        item.setLastModifiedDate(accessDate);

        String createDate = DateTimeUtils.toDriveString(linkItem.getCreateDate());
        item.setShareCreationDate(createDate);
        item.setCreationDate(createDate);
        item.imageType = linkItem.getImageType();

        if (linkItem.getPhoto() != null) {
            item.authToken = linkItem.getPhoto().getAuthToken();
            item.setNocache(linkItem.getPhoto().getNocache());
        }

        // A password-protected link reuses upload status "2", the same code the file item
        // converter uses for password locks. Without a password the status is left unset.
        if (linkItem.getHasPassword() != null && linkItem.getHasPassword()) {
            item.setFileUploadStatus("2");
        }

        if (linkItem.getResourceSize() != null) {
            item.setFileSize(linkItem.getResourceSize());
        }

        // Download blocking is true only for an explicit TRUE, and the share key is kept for
        // building link URLs.
        item.blockedDownload = Boolean.TRUE.equals(linkItem.getBlockDownload());
        item.urlSharedKey = linkItem.getShareKey();

        // The link root is a file (not a folder) only when the resource type is "file", ignoring
        // case.
        item.linkRootFile = StringUtils.equalsIgnoreCase("file", linkItem.getResourceType());

        return item;
    }

    private static PropStat toPropStatFromMusicData(MusicData music) {
        PropStat item = new PropStat();
        item.setHref(music.getHref());
        item.setResourceKey(music.getResourceKey());
        item.setResourceNo(music.getResourceNo());
        item.setProtect(music.getProtect());
        item.setCopyright(music.getCopyright());
        item.setFileSize(music.getSize());
        item.setThumbnail("Y");

        // Owner and share details are copied only for shared music. For the user's own music they
        // keep PropStat defaults.
        if (music.isShared()) {
            item.setOwnerId(music.getOwnerId());
            item.setOwnerIdx(music.getOwnerIdx());
            item.setOwnerIdcNum(music.getOwnerIdcNum());
            item.setShareNo(music.getShareNo());
            item.setSubPath(music.getSubpath());
        }
        return item;
    }

    private static PropStat toPropStatFromHeaderData(HeaderData header) {
        // The cover file id is split on ':' into resource number and optional file size:
        // "1024:2048" gives resource number 1024 and size 2048. A null or empty id makes this
        // converter return null, which toPropStat passes on unchanged. Non-numeric parts become 0.
        String[] coverFileId = StringUtils.split(header.getCoverFileId(), ':');
        if (coverFileId == null || coverFileId.length == 0)
            return null;
        PropStat propStat = new PropStat();
        if (coverFileId.length > 0)
            propStat.setResourceNo(NumberUtils.toLong(coverFileId[0]));
        if (coverFileId.length > 1)
            propStat.setFileSize(NumberUtils.toLong(coverFileId[1]));
        propStat.setThumbnail("Y");
        propStat.setNocache(header.getNocache());
        return propStat;
    }

    /**
     * A hidden file is always a non-folder, hidden, owned ("W") item with a thumbnail. Its file id
     * is the decimal string of its file index, for example 42 becomes "42".
     */
    private static PropStat toPropStatFromHiddenFile(HiddenFilesResponse.HiddenFile hiddenFile) {
        PropStat item = new PropStat();

        item.setResourceKey(hiddenFile.getResourceKey());
        item.setResourceNo(hiddenFile.getFileIndex());
        item.setResourceType("property");
        item.setCreationDate(hiddenFile.getCreatedTime());
        // Two modification fields come from different times: modifyDate takes the upload time,
        // while lastModifiedDate below takes the modified time.
        item.modifyDate = hiddenFile.getUploadedTime();
        if (hiddenFile.getFileSize() != null) {
            item.setFileSize(hiddenFile.getFileSize());
        }
        item.fileType = hiddenFile.getFileType();
        item.imageType = hiddenFile.getMediaType();
        item.setThumbnail("Y");
        item.setOwnership("W");
        item.setResourceKey(hiddenFile.getResourceKey());
        item.setLiveMotion(hiddenFile.hasLiveMotion());
        item.setNocache(hiddenFile.getNocache());
        item.playTime = hiddenFile.getDuration();
        item.href = hiddenFile.getHref();
        item.isHidden = true;
        item.fileId = Long.toString(hiddenFile.getFileIndex());
        item.lastModifiedDate = hiddenFile.getModifiedTime();
        return item;
    }

    /**
     * The photos of a day's summary rows, in their order; rows that carry no photo (headers) are
     * skipped.
     */
    public static List<MyPhoto> toMyPhotoArray(List<SummaryItem> summaryItems) {
        List<MyPhoto> photos = new ArrayList<>();
        // A null input yields a new empty list rather than null, so callers can iterate the result
        // directly.
        if (summaryItems == null) {
            return photos;
        }
        for (SummaryItem summaryItem : summaryItems) {
            if (summaryItem.getItem() != null) {
                photos.add(summaryItem.getItem());
            }
        }
        return photos;
    }

    /**
     * The first matching instanceof wins, so order matters for any object that fits several types.
     * CleanupBaseModelInterface is an interface and only applies when no earlier class matched. A
     * PropStat is returned as the same instance. A null argument, or any type not listed, returns
     * null.
     */
    public static PropStat toPropStat(Object baseItem) {
        if (baseItem instanceof PropStat)
            return (PropStat) baseItem;
        if (baseItem instanceof MyPhoto)
            return toPropStatFromMyPhoto((MyPhoto) baseItem);
        if (baseItem instanceof AlbumItem)
            return toPropStatFromAlbumItem((AlbumItem) baseItem);
        if (baseItem instanceof Album)
            return toPropStatFromAlbum((Album) baseItem);
        if (baseItem instanceof GetAShareAlbumResponse.ShareAlbum)
            return toPropStatFromShareAlbum((GetAShareAlbumResponse.ShareAlbum) baseItem);
        if (baseItem instanceof ToPlayMediaPlayerInfo)
            return toPropStatFromToPlayInfo((ToPlayMediaPlayerInfo) baseItem);
        if (baseItem instanceof MusicListResponse.MusicItem)
            return toPropStatFromMusicItem((MusicListResponse.MusicItem) baseItem);
        if (baseItem instanceof MusicData)
            return toPropStatFromMusicData((MusicData) baseItem);
        if (baseItem instanceof HeaderData)
            return toPropStatFromHeaderData((HeaderData) baseItem);
        if (baseItem instanceof CloudPhotoSearch.Info)
            return toPropStatFromCloudPhotoInfo((CloudPhotoSearch.Info) baseItem);
        if (baseItem instanceof FileItem)
            return toPropStatFromFileItem((FileItem) baseItem);
        if (baseItem instanceof FileStatusItem)
            return toPropStatFromFileStatus((FileStatusItem) baseItem);
        if (baseItem instanceof PhotoFolderItem)
            return toPropStatFromPhotoFolder((PhotoFolderItem) baseItem);
        if (baseItem instanceof GeoFileListResponse.File)
            return toPropStatFromGeoFile((GeoFileListResponse.File) baseItem);
        if (baseItem instanceof DeviceMediaData)
            return toPropStatFromDeviceMedia((DeviceMediaData) baseItem);
        if (baseItem instanceof CleanupBaseModelInterface)
            return toPropStatFromCleanup((CleanupBaseModelInterface) baseItem);
        if (baseItem instanceof LinkListResponse.Item)
            return toPropStatFromLinkItem((LinkListResponse.Item) baseItem);
        if (baseItem instanceof HiddenFilesResponse.HiddenFile)
            return toPropStatFromHiddenFile((HiddenFilesResponse.HiddenFile) baseItem);
        if (baseItem instanceof HiddenFolderItem)
            return toPropStatFromHiddenFolder((HiddenFolderItem) baseItem);
        return null;
    }

}
