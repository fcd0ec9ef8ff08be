/*
 * Describes one image entry of an album listing, filled once per image element of
 * PhotoAlbumImageResult's list. Unlike the reply classes it has no base class. Every annotated
 * field is optional and read straight from the entry with no @Path. The isChecked flag holds
 * client-side state that the parser never sets.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PhotoAlbumImage {	
	/**
	 * Absent strings become null and absent numbers 0, so an imageId of 0 can mean the element was
	 * missing.
	 */
	@Element(name = "fileId", required = false)
	private String fileId;
	@Element(name = "imageId", required = false)
	private long imageId;
	/**
	 * Kept as raw text; this class does not interpret workYN or protectYN values.
	 */
	@Element(name = "workYN", required = false)
	private String workYN;
	@Element(name = "protectYN", required = false)
	private String protectYN;
	@Element(name = "photoDate", required = false)
	private String photoDate;
	@Element(name = "uploadDate", required = false)
	private String uploadDate;
	/**
	 * Stored as a long so sizes above the int range still parse.
	 */
	@Element(name = "fileSize", required = false)
	private long fileSize;
	@Element(name = "favoriteCount", required = false)
	private int favoriteCount;
	@Element(name = "href", required = false)
	private String href;
	@Element(name = "ownerId", required = false)
	private String ownerId;
	@Element(name = "ownerIdx", required = false)
	private long ownerIdx;
	@Element(name = "ownerNick", required = false)
	private String ownerNick;
	@Element(name = "token", required = false)
	private String token;
	@Element(name = "idcNo", required = false)
	private long idcNo;
	@Element(name = "fileLink", required = false)
	private String fileLink;
	/**
	 * Not annotated, so parsing never sets it; it starts false and only setChecked changes it.
	 */
	private boolean isChecked;
	
	/**
	 * No-argument constructor that the XML library needs to build each list entry before filling
	 * its fields.
	 */
	public PhotoAlbumImage() {
		
	}
	public void setFileLink(String value){fileLink=value;}
	public String getFileLink(){return fileLink;}
	
	public void setIdcNo(long value){idcNo=value;}
	public long getIdcNo(){return idcNo;}
	
	public void setOwnerNick(String value){ownerNick=value;}
	public String getOwnerNick(){return ownerNick;}
	
	public void setToken(String value){token=value;}
	public String getToken(){return token;}
	
	public void setOwnerIdx(long value){ownerIdx=value;}
	public long getOwnerIdx(){return ownerIdx;}
	
	public void setFileId(String value){fileId=value;}
	public String getFileId(){return fileId;}
	
	public void setWorkYN(String value){workYN=value;}
	public String getWorkYN(){return workYN;}
	
	public void setPhotoDate(String value){photoDate=value;}
	public String getPhotoDate(){return photoDate;}
	
	public void setUploadDate(String value){uploadDate=value;}
	public String getUploadDate(){return uploadDate;}
	
	public void setHref(String value){href=value;}
	public String getHref(){return href;}
	
	public void setFavoriteCount(int value){favoriteCount=value;}
	public int getFavoriteCount(){return favoriteCount;}
	
	public void setProtectYN(String value){protectYN=value;}
	public String getProtectYN(){return protectYN;}
	
	public void setFileSize(long value){fileSize=value;}
	public long getFileSize(){return fileSize;}
	
	public void setOwnerId(String value){ownerId=value;}
	public String getOwnerId(){return ownerId;}
	
	public void setImageId(long value){imageId=value;}
	public long getImageId(){return imageId;}
	
	public boolean isChecked() {return isChecked;}
	public void setChecked(boolean isChecked) {this.isChecked = isChecked;}

    /**
     * Includes isChecked, so two entries with the same parsed data can print differently.
     */
    @Override
    public String toString() {
        return "PhotoAlbumImage [fileId=" + fileId + ", imageId=" + imageId + ", workYN=" + workYN + ", protectYN=" + protectYN
                + ", photoDate=" + photoDate + ", uploadDate=" + uploadDate + ", fileSize=" + fileSize 
                + ", favoriteCount=" + favoriteCount + ", href=" + href + ", ownerId=" + ownerId 
                + ", ownerIdx=" + ownerIdx + ", ownerNick=" + ownerNick  + ", token=" + token
                + ", idcNo=" + idcNo + ", fileLink=" + fileLink + ", isChecked=" + isChecked + "]";
    }
	
}
