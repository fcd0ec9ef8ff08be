/*
 * Describes one music file entry from an XML listing: href sits directly in the entry, and all
 * other server values are read from its nested prop child. Besides the parsed fields it keeps two
 * client-side values, a selection flag and an item counter, which the parser never touches.
 * Several accessors use names that differ from the XML elements, such as getFileSize for
 * getcontentlength and getThumbnailPath for thumbnail, so both names reach the same field.
 */
package com.naver.android.ndrive.data.model.music;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MusicPropStat extends BaseNDriveResult {
    @Element(name = "href", required = false)
    private String href;

    /**
     * No-argument constructor, which the XML library uses to create an instance before it fills
     * the fields.
     */
    public MusicPropStat() {

    }

    /**
     * Missing numeric elements leave resourceNo and contentLength at 0.
     */
    @Element(name = "resourceno", required = false)
    @Path("prop")
    private long resourceNo; //파일 자원번호

    @Element(name = "getcontentlength", required = false)
    @Path("prop")
    private long contentLength; //파일 사이즈

    /**
     * These text values are stored exactly as sent; missing ones are null, and nothing here checks
     * or converts them.
     */
    @Element(name = "protect", required = false)
    @Path("prop")
    private String protect; //폴더 비밀번호 설정여부

    @Element(name = "resourcetype", required = false)
    @Path("prop")
    private String resourceType;//파일, 폴더 구분...

    @Element(name = "thumbnail", required = false)
    @Path("prop")
    private String thumbnail;//썸네일 링크

    @Element(name = "creationdate", required = false)
    @Path("prop")
    private String creationDate;//생성 일자

    @Element(name = "getlastmodified", required = false)
    @Path("prop")
    private String lastModified;//업데이트 일자

    @Element(name = "fileuploadstatus", required = false)
    @Path("prop")
    private String fileUploadStatus;//파일 업로드 상태

    @Element(name = "copyright", required = false)
    @Path("prop")
    private String copyright;//저작권 정보

    @Element(name = "virus", required = false)
    @Path("prop")
    private String virus; //바이러스 스캔 상태

    @Element(name = "title", required = false)
    @Path("prop")
    private String title; //음악 제목

    @Element(name = "artist", required = false)
    @Path("prop")
    private String artist; //음악 아티스트

    @Element(name = "album", required = false)
    @Path("prop")
    private String album; //음악 엘범명

    @Element(name = "genre", required = false)
    @Path("prop")
    private String genre; //음악 장르

    @Element(name = "releasedate", required = false)
    @Path("prop")
    private String releaseDate; //음악 발매일

    /**
     * Not annotated, so it is never read from XML; it starts false on each new instance.
     */
    private boolean selected = false; //오디오 리스트 선택 항목
    /**
     * Client-side counter starting at 0, raised by one per addItemCnt call and overwritten by
     * setItemCnt.
     */
    private int itemCnt;

    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }

    public long getResourceNo() {
        return this.resourceNo;
    }

    public void setShareNo(long shareNo) {
    }

    public long getShareNo() {
        return -1;
    }

    /**
     * Writes the same field the getcontentlength element fills, so a value set here replaces the
     * parsed size.
     */
    public void setFileSize(long fileSize) {
        this.contentLength = fileSize;
    }

    public long getFileSize() {
        return this.contentLength;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public String getProtect() {
        return this.protect;
    }

    public void setFileLink(String fileLink) {

    }

    public String getFileLink() {
        return null;
    }

    public void setSharedInfo(String shareInfo) {

    }

    public String getSharedInfo() {
        return null;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    /**
     * Writes the thumbnail field that the XML thumbnail element fills.
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnail = thumbnailPath;
    }

    public String getThumbnailPath() {
        return this.thumbnail;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getLastModified() {
        return this.lastModified;
    }

    public void setFileUploadStatus(String fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    public String getFileUploadStatus() {
        return fileUploadStatus;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public void setLastModifiedUser(String lastModifiedUser) {
    }

    public String getLastModifiedUser() {
        return null;
    }

    public void setLastAccessed(String lastAccessed) {
    }

    public String getLastAccessed() {
        return null;
    }

    public void setSubFolderCnt(int subFolderCnt) {
    }

    public int getSubFolderCnt() {
        return -1;
    }

    /**
     * Stores into the virus field; the getter returns the raw text parsed from the virus element.
     */
    public void setVirusStatus(String virusStatus) {
        this.virus = virusStatus;
    }

    public String getVirusStatus() {
        return this.virus;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return this.genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getHref() {
        return this.href;
    }

    public void setHref(String href) {
        this.href = href;
    }


    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Adds one per call, so three calls from 0 give 3; at Integer.MAX_VALUE the int wraps to a
     * negative number.
     */
    public void addItemCnt() {
        this.itemCnt++;
    }

    public int getItemCnt() {
        return this.itemCnt;
    }

    public void setItemCnt(int itemCnt) {
        this.itemCnt = itemCnt;
    }

}
