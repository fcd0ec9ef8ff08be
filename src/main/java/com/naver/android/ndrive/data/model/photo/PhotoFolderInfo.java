/*
 * Represents one entry of a photo listing, which is either a folder or a single photo file, on top
 * of PropStat so that shared list code can treat it like any other entry. Whether it is a folder
 * depends only on catalogType. That choice then decides which compound id getResourceNo and
 * getOwnerIdx split (coverFileId for folders, fileId for files) and which resource type is
 * reported. Protect and file-link values live in local fields that default to "N", and their
 * setters also write through to PropStat so both views hold the same value.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.data.model.PropStat;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class PhotoFolderInfo extends PropStat {

    private String albumName;
    private String catalogType;
    private String coverFileId;
    private String coverId;
    private String fileId;
    private String fileName;
    private String folderCount;
    private String folderPath;
    private String imageCount;
    private String mediaType;
    private String photoDate;
    private String shareType;
    private String uploadDate;
    private String urlShareType;

    /**
     * Filled from the JSON key "workYN"; it stays "N" when the key is absent.
     */
    @SerializedName("workYN")
    private String photoProtect = "N";
    private String photoFileLink = "N";

    @Override
    public String getAlbumName() {
        return albumName;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public String getCoverFileId() {
        return coverFileId;
    }

    public String getCoverId() {
        return coverId;
    }

    public String getFileId() {
        return fileId;
    }

    @Override
    public String getFileLink() {
        return photoFileLink;
    }

    /**
     * Falls back to PropStat's name when fileName is null or empty.
     */
    public String getFileName() {
        if (StringUtils.isNotEmpty(fileName)) {
            return fileName;
        }
        return super.getName();
    }

    /**
     * NumberUtils.toInt gives 0 when the count string is null or not a number.
     */
    public int getFolderCount() {
        return NumberUtils.toInt(folderCount);
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Same parsing as getFolderCount: a null or non-numeric string gives 0.
     */
    public int getImageCount() {
        return NumberUtils.toInt(imageCount);
    }

    /**
     * Takes the text after the first ":" of the compound id, so "123:456" gives 456. An id with no
     * ":" yields an empty string and a null id yields null, and toLong turns both into 0.
     */
    @Override
    public long getOwnerIdx() {
        return NumberUtils.toLong(isFolder() ? StringUtils.substringAfter(getCoverFileId(), ":") : StringUtils.substringAfter(getFileId(), ":"));
    }

    public String getPhotoDate() {
        return photoDate;
    }

    /**
     * Returns the inherited resourceNo field as it is, without the id parsing that the
     * getResourceNo override does.
     */
    public long getPhotoFolderResourceNo() {
        return this.resourceNo;
    }

    @Override
    public String getProtect() {
        return photoProtect;
    }

    @Override
    public long getResourceNo() {
        //폴더의 경우 coverFileId에서 추출
        //파일의 경우 fileId에서 추출
        if (isFolder()) {
            // Takes the text before the first ":", so "123:456" gives 123. An id with no ":" is
            // parsed whole, and null or non-numeric text gives 0.
            return NumberUtils.toLong(StringUtils.substringBefore(getCoverFileId(), ":"));
        } else {
            return NumberUtils.toLong(StringUtils.substringBefore(getFileId(), ":"));
        }
    }


    @Override
    public String getResourceType() {
        // Folders report "collection" and everything else reports "property", following isFolder.
        if (isFolder()) {
            return "collection";
        } else {
            return "property";
        }
    }

    public String getShareType() {
        return shareType;
    }

    @Override
    public String getThumbnail() {
        // Always reports "Y", whatever the entry holds.
        return "Y";
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getUrlShareType() {
        return urlShareType;
    }

    @Override
    public boolean hasLiveMotion() {
        // An empty or null mediaType defers to PropStat; otherwise the media type code alone
        // decides.
        if (StringUtils.isEmpty(mediaType)) {
            return super.hasLiveMotion();
        } else {
            return PhotoConstants.MediaType.hasLiveMotion(mediaType);
        }
    }

    @Override
    public boolean isFile() {
        return !isFolder();
    }

    @Override
    public boolean isFolder() {
        // Only the exact lowercase "folder" counts as a folder, and null or any other value makes
        // the entry a file; isFile is the plain negation of this check.
        return (StringUtils.isNotEmpty(catalogType) && StringUtils.equals(catalogType, "folder"));
    }

    @Override
    public void setAlbumName(String name) {
        this.albumName = name;
    }

    @Override
    public void setFileLink(String fileLink) {
        // Writing both values keeps PropStat's link and getFileLink in agreement.
        super.setFileLink(fileLink);
        this.photoFileLink = fileLink;
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    public void setFolderPath(String path) {
        this.folderPath = path;
    }

    @Override
    public void setProtect(String protect) {
        // Writing both values keeps PropStat's protect value and getProtect in agreement.
        super.setProtect(protect);
        this.photoProtect = protect;
    }
}
