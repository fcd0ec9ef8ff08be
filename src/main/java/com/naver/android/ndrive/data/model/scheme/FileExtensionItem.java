/*
 * Describes one file or folder entry bound from XML children such as href, resourcetype and the
 * sizes and dates. Each element is optional, so an absent string field is null and an absent
 * number keeps its initial value. FileExtensionList reads these items and copies a subset into
 * PropStat objects; the fields it skips are reachable only through this class's getters.
 */
package com.naver.android.ndrive.data.model.scheme;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class FileExtensionItem {

	/**
	 * FileExtensionList copies this value into both the href and the subPath of the PropStat it
	 * builds.
	 */
	@Element(name="href", required=false)
	private String href;

	@Element(name="resourcetype", required=false)
	private String resourceType;

	/**
	 * Read from thumbnailpath and handed to PropStat.setThumbnail by FileExtensionList.
	 */
	@Element(name="thumbnailpath", required=false)
	private String thumbnailPath;

	@Element(name="resourceno", required=false)
	private String resourceNo;

	/**
	 * Kept as the raw text of getcontentlength rather than a number, so it is passed on unparsed
	 * and a non-numeric value causes no error here.
	 */
	@Element(name="getcontentlength", required=false)
	private String contentLength;

	@Element(name="protect", required=false)
	private String protect;

	/**
	 * Stays 0 when subfoldercnt is absent; FileExtensionList does not carry it into PropStat.
	 */
	@Element(name="subfoldercnt", required=false)
	private int subFolderCnt;

	@Element(name="creationdate", required=false)
	private String creationDate;

	/**
	 * Like lastAccessed, this date string is not copied into PropStat by FileExtensionList.
	 */
	@Element(name="getlastmodified", required=false)
	private String lastModified;

	@Element(name="lastaccessed", required=false)
	private String lastAccessed;

	/**
	 * Starts at 1, so a reply without fileuploadstatus yields 1 rather than 0; FileExtensionList
	 * does not pass this on.
	 */
	@Element(name="fileuploadstatus", required=false)
	private int fileUploadStatus = 1;

	@Element(name="sharedinfo", required=false)
	private String sharedInfo;

	/**
	 * A long that stays 0 when shareno is missing; it is not copied into PropStat.
	 */
	@Element(name="shareno", required=false)
	private long shareNo;

	@Element(name="virusstatus", required=false)
	private String virusStatus;

	@Element(name="copyright", required=false)
	private String copyright;

	/**
	 * Parsed as a long and later turned into text with Long.toString, so an absent owneridc
	 * becomes the string "0" in PropStat.
	 */
	@Element(name="owneridc", required=false)
	private long ownerIdc;

	@Element(name="lastmodifieduser", required=false)
	private String lastModifiedUser;

	/**
	 * Copied unchanged into PropStat by FileExtensionList.
	 */
	@Element(name="authtoken", required=false)
	private String authToken;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getResourceNo() {
		return resourceNo;
	}

	public void setResourceNo(String resourceNo) {
		this.resourceNo = resourceNo;
	}

	public String getContentLength() {
		return contentLength;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}

	public String getProtect() {
		return protect;
	}

	public void setProtect(String protect) {
		this.protect = protect;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getLastAccessed() {
		return lastAccessed;
	}

	public void setLastAccessed(String lastAccessed) {
		this.lastAccessed = lastAccessed;
	}

	public int getSubFolderCnt() {
		return subFolderCnt;
	}

	public void setSubFolderCnt(int subFolderCnt) {
		this.subFolderCnt = subFolderCnt;
	}

	public int getFileUploadStatus() {
		return fileUploadStatus;
	}

	public void setFileUploadStatus(int fileUploadStatus) {
		this.fileUploadStatus = fileUploadStatus;
	}

	public String getSharedInfo() {
		return sharedInfo;
	}

	public void setSharedInfo(String sharedInfo) {
		this.sharedInfo = sharedInfo;
	}

	public long getShareNo() {
		return shareNo;
	}

	public void setShareNo(long shareNo) {
		this.shareNo = shareNo;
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

	public long getOwnerIdc() {
		return ownerIdc;
	}

	public void setOwnerIdc(long ownerIdc) {
		this.ownerIdc = ownerIdc;
	}

	public String getLastModifiedUser() {
		return lastModifiedUser;
	}

	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}
