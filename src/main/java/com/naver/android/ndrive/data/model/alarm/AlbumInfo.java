/*
 * Holds album details that Simple XML parses from a reply, with every value under a "result"
 * element and unknown elements ignored. Every field is optional, so a missing number keeps its
 * initial value and a missing string stays null. Setters let callers change any value after
 * parsing, and toString prints all ten fields.
 */
package com.naver.android.ndrive.data.model.alarm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AlbumInfo {

    @Path("result")
    @Element(name = "albumId", required = false)
    private long albumId;
    @Path("result")
    @Element(name = "shareType", required = false)
    private String shareType;
    @Path("result")
    @Element(name = "ownerId", required = false)
    private String ownerId;
    /**
     * Starts at -1 and keeps it when the element is absent, so -1 marks a missing owner index,
     * while the other numeric fields fall back to 0.
     */
    @Path("result")
    @Element(name = "ownerIdx", required = false)
    private long ownerIdx = -1;
    @Path("result")
    @Element(name = "ownerIdcNo", required = false)
    private long ownerIdcNo;
    @Path("result")
    @Element(name = "imageId", required = false)
    private long imageId;
    @Path("result")
    @Element(name = "token", required = false)
    private String token;
    @Path("result")
    @Element(name = "albumName", required = false)
    private String albumName;
    /**
     * commentCount and newCommentCount are ints; the other numeric values are longs.
     */
    @Path("result")
    @Element(name = "commentCount", required = false)
    private int commentCount;
    @Path("result")
    @Element(name = "newCommentCount", required = false)
    private int newCommentCount;

    /**
     * Plain accessors follow; none of them validates or converts its value.
     */
    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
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

    public long getOwnerIdcNo() {
        return ownerIdcNo;
    }

    public void setOwnerIdcNo(long ownerIdcNo) {
        this.ownerIdcNo = ownerIdcNo;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public void setNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }

    /**
     * Builds the text with fixed labels in declaration order, so a new field appears here only if
     * it is appended by hand.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlbumInfo [albumId=").append(albumId).append(",shareType=").append(shareType).append(",ownerId=").append(ownerId)
                .append(",ownerIdx=").append(ownerIdx).append(",ownerIdcNo=").append(ownerIdcNo).append(",imageId=").append(imageId)
                .append(",token=").append(token).append(",albumName=").append(albumName).append(",commentCount=").append(commentCount)
                .append(",newCommentCount=").append(newCommentCount).append("]");
        return sb.toString();
    }
}
