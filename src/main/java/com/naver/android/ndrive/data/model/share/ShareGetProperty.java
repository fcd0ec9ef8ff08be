/*
 * Reads the properties of one resource from a reply whose values sit mostly under
 * response/propstat/prop; only href is taken from directly under "response". Dates, types,
 * protection, virus status and similar values are kept as raw strings and never parsed or checked
 * here. Sizes, the resource number and the owneridc value are longs, while counts and the upload
 * status are ints. Every element is optional, so a missing tag leaves a string null and a number
 * 0. The setters let callers overwrite any parsed value.
 */
package com.naver.android.ndrive.data.model.share;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public class ShareGetProperty extends BaseNDriveResult {
    /**
     * href sits one level above the other properties; giving it the propstat/prop path would make
     * it read as null.
     */
    @Element(name = "href", required = false)
    @Path("response")
    private String href;

    /**
     * The date is stored as the raw text the reply sends; callers must parse or compare it
     * themselves.
     */
    @Element(name = "creationdate", required = false)
    @Path("response/propstat/prop")
    private String creationDate;

    @Element(name = "lastaccessed", required = false)
    @Path("response/propstat/prop")
    private String lastAccessed;

    /**
     * Stored as sent, with no mapping to a fixed set of file types.
     */
    @Element(name = "filetype", required = false)
    @Path("response/propstat/prop")
    private String fileType;

    @Element(name = "getlastmodified", required = false)
    @Path("response/propstat/prop")
    private String lastModified;

    @Element(name = "resourcetype", required = false)
    @Path("response/propstat/prop")
    private String resourceType;

    /**
     * A long, so lengths above 2,147,483,647 fit. An absent tag gives 0, which looks the same as
     * an empty file.
     */
    @Element(name = "getcontentlength", required = false)
    @Path("response/propstat/prop")
    private long contentLength;

    /**
     * Kept as a raw string; nothing here turns it into a boolean.
     */
    @Element(name = "protect", required = false)
    @Path("response/propstat/prop")
    private String protect;

    @Element(name = "thumbnail", required = false)
    @Path("response/propstat/prop")
    private String thumbnail;

    /**
     * Reads 0 when absent, so callers cannot tell a missing tag from a real 0.
     */
    @Element(name = "resourceno", required = false)
    @Path("response/propstat/prop")
    private long resourceNo;

    /**
     * Both counts default to 0 when their tags are missing.
     */
    @Element(name = "totalfilecnt", required = false)
    @Path("response/propstat/prop")
    private int totalFileCnt;

    @Element(name = "totalfoldercnt", required = false)
    @Path("response/propstat/prop")
    private int totalFolderCnt;

    /**
     * The int code is stored as sent, with no range check.
     */
    @Element(name = "fileuploadstatus", required = false)
    @Path("response/propstat/prop")
    private int fileUploadStatus;

    /**
     * The whole element is kept as one unparsed string.
     */
    @Element(name = "exif", required = false)
    @Path("response/propstat/prop")
    private String exif;

    /**
     * A raw date string like the others; no expiry check is made here.
     */
    @Element(name = "expiredate", required = false)
    @Path("response/propstat/prop")
    private String expireDate;

    @Element(name = "sharefoldername", required = false)
    @Path("response/propstat/prop")
    private String shareFolderName;

    @Element(name = "invitemessage", required = false)
    @Path("response/propstat/prop")
    private String inviteMessage;

    /**
     * Kept as a raw string; nothing here turns it into a boolean or enum.
     */
    @Element(name = "ownership", required = false)
    @Path("response/propstat/prop")
    private String ownership;

    /**
     * Reads 0 when the tag is absent.
     */
    @Element(name = "accessiblecount", required = false)
    @Path("response/propstat/prop")
    private int accessibleCount;

    /**
     * Stored as a raw string, like the other dates.
     */
    @Element(name = "shstartdate", required = false)
    @Path("response/propstat/prop")
    private String shStartDate;

    @Element(name = "shcount", required = false)
    @Path("response/propstat/prop")
    private int shCount;

    @Element(name = "masternickname", required = false)
    @Path("response/propstat/prop")
    private String masterNickname;

    /**
     * Both paths are stored as sent; nothing here joins or normalises them.
     */
    @Element(name = "totalpath", required = false)
    @Path("response/propstat/prop")
    private String totalPath;

    @Element(name = "subpath", required = false)
    @Path("response/propstat/prop")
    private String subpath;

    /**
     * Stored as sent, with no interpretation of its value.
     */
    @Element(name = "virusstatus", required = false)
    @Path("response/propstat/prop")
    private String virusStatus;

    @Element(name = "copyright", required = false)
    @Path("response/propstat/prop")
    private String copyright;

    /**
     * The "owneridc" element is read into this long field.
     */
    @Element(name = "owneridc", required = false)
    @Path("response/propstat/prop")
    private long ownerIdcNum;

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(String lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public long getContentLength() {
        return contentLength;
    }

    /**
     * Takes an int even though the field is a long. The value widens without loss, but lengths
     * above 2,147,483,647 cannot be set through this method.
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getProtect() {
        return protect;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }

    public int getTotalFileCnt() {
        return totalFileCnt;
    }

    public void setTotalFileCnt(int totalFileCnt) {
        this.totalFileCnt = totalFileCnt;
    }

    public int getTotalFolderCnt() {
        return totalFolderCnt;
    }

    public void setTotalFolderCnt(int totalFolderCnt) {
        this.totalFolderCnt = totalFolderCnt;
    }

    public int getFileUploadStatus() {
        return fileUploadStatus;
    }

    public void setFileUploadStatus(int fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getShareFolderName() {
        return shareFolderName;
    }

    public void setShareFolderName(String shareFolderName) {
        this.shareFolderName = shareFolderName;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public int getAccessibleCount() {
        return accessibleCount;
    }

    public void setAccessibleCount(int accessibleCount) {
        this.accessibleCount = accessibleCount;
    }

    public String getShStartDate() {
        return shStartDate;
    }

    public void setShStartDate(String shStartDate) {
        this.shStartDate = shStartDate;
    }

    public int getShCount() {
        return shCount;
    }

    public void setShCount(int shCount) {
        this.shCount = shCount;
    }

    public String getMasterNickname() {
        return masterNickname;
    }

    public void setMasterNickname(String masterNickname) {
        this.masterNickname = masterNickname;
    }

    public String getTotalPath() {
        return totalPath;
    }

    public void setTotalPath(String totalPath) {
        this.totalPath = totalPath;
    }

    public String getSubpath() {
        return subpath;
    }

    public void setSubpath(String subpath) {
        this.subpath = subpath;
    }

    public String getVirusStatus() {
        return virusStatus;
    }

    public void setVirusStatus(String virusStatus) {
        this.virusStatus = virusStatus;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public long getOwnerIdcNum() {
        return ownerIdcNum;
    }

    public void setOwnerIdcNum(long ownerIdcNum) {
        this.ownerIdcNum = ownerIdcNum;
    }

    /**
     * Returns the href read from directly under "response", or null when that tag is missing.
     */
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, starting with href; null strings appear as
        // "null" and absent numbers as 0.
        return "ShareGetProperty [" + "href=" + href + ",creationDate=" + creationDate + ",lastAccessed=" + lastAccessed + ",fileType=" + fileType + ",lastModified=" + lastModified + ",resourceType="
                + resourceType + ",contentLength=" + contentLength + ",protect=" + protect + ",thumbnail=" + thumbnail + ",resourceNo=" + resourceNo + ",totalFileCnt=" + totalFileCnt
                + ",totalFolderCnt=" + totalFolderCnt + ",fileUploadStatus=" + fileUploadStatus + ",exif=" + exif + ",expireDate=" + expireDate + ",shareFolderName=" + shareFolderName + ",inviteMessage="
                + inviteMessage + ",ownership=" + ownership + ",accessibleCount=" + accessibleCount + ",shStartDate=" + shStartDate + ",shCount=" + shCount + ",masterNickname=" + masterNickname
                + ",totalPath=" + totalPath + ",subpath=" + subpath + ",virusStatus=" + virusStatus + ",copyright=" + copyright + ",ownerIdcNum=" + ownerIdcNum + "]";
    }
}
