/*
 * Maps one propstat entry of a deleted-items XML listing, read with Simple XML, into a Parcelable
 * model that can be passed between Android components. The href comes from the response element
 * and every other field from response/prop. All elements are optional, and strict=false lets
 * unknown ones be skipped. Numbers such as the resource number and content length stay as raw
 * strings and are converted to long only by getters. writeToParcel and readFromParcel must keep
 * fields in the same order.
 */
package com.naver.android.ndrive.data.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ResourceTypes.ResourceType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import static com.naver.android.ndrive.utils.StringUtil.prependIfMissing;

@Root(name = "propstat", strict = false)
public class WasteListItem implements Parcelable {
    @Element(name = "href", required = false)
    @Path("response")
    private String href;

    @Element(name = "resourcetype", required = false)
    @Path("response/prop")
    private String resourceType = "property";

    @Element(name = "resourceno", required = false)
        @Path("response/prop")
    private String resourceNo;

    @Element(name = "resourcename", required = false)
        @Path("response/prop")
    private String resourceName;

    @Element(name = "getcontentlength", required = false)
        @Path("response/prop")
    private String contentLength;

    @Element(name = "getlastmodified", required = false)
        @Path("response/prop")
    private String lastModifiedDate;

    @Element(name = "deletedate", required = false)
        @Path("response/prop")
    private String deleteDate;

    @Element(name = "lastdeleteuser", required = false)
        @Path("response/prop")
    private String lastDeleteUser;

    @Element(name = "physhref", required = false)
        @Path("response/prop")
    private String physHref;

    @Element(name = "orgpath", required = false)
        @Path("response/prop")
    private String orgPath;

    @Element(name = "ownerid", required = false)
        @Path("response/prop")
    private String ownerId;

    @Element(name = "owneridx", required = false)
        @Path("response/prop")
    private String ownerIdx;

    /**
     * Only field parsed as an int, so the parcel stores it with writeInt rather than writeString.
     */
    @Element(name = "owneridc", required = false)
        @Path("response/prop")
    private int ownerIdc;

    public WasteListItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
        dest.writeString(this.resourceType);
        dest.writeString(this.resourceNo);
        dest.writeString(this.resourceName);
        dest.writeString(this.contentLength);
        dest.writeString(this.lastModifiedDate);
        dest.writeString(this.deleteDate);
        dest.writeString(this.physHref);
        dest.writeString(this.orgPath);
        dest.writeString(this.lastDeleteUser);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerIdx);
        dest.writeInt(this.ownerIdc);
    }

    protected WasteListItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by the name CREATOR; createFromParcel goes through the
     * protected constructor, which fills fields via readFromParcel.
     */
    public static final Creator<WasteListItem> CREATOR = new Creator<WasteListItem>() {
        @Override
        public WasteListItem createFromParcel(Parcel source) {
            return new WasteListItem(source);
        }

        @Override
        public WasteListItem[] newArray(int size) {
            return new WasteListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if(obj == this) { return true; }
        if(obj instanceof PropStat) {
            final PropStat item = (PropStat) obj;
            if(StringUtils.equals(getHref(), item.getHref()) && getResourceNo() == item.getResourceNo()) { return true; }
        }
        return false;
    }

    /**
     * NumberUtils.toLong returns 0 when the string is null or not a whole number, so "2048" gives
     * 2048 while a missing or "1.5" length gives 0.
     */
    public long getContentLength() {         return NumberUtils.toLong(getContentLengthString());
    }

    public String getContentLengthString() {
        return contentLength;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    /**
     * Takes the text after the last dot of the href and lowercases it, so "/docs/Photo.JPG" gives
     * "jpg"; a name with no dot gives an empty string.
     */
    public String getExtension() {
        return StringUtils.lowerCase(FilenameUtils.getExtension(getHref()));
    }

    public String getHref() {
        return prependIfMissing(href, "/");
    }

    public String getLastDeleteUser() {
        return lastDeleteUser;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Falls back to the last href segment when resourceName is null or empty. For folders the
     * trailing slash is cut first because FilenameUtils.getName returns "" for a path ending in a
     * separator: "/docs/old/" becomes "/docs/old" and yields "old".
     */
    public String getName() {
        if(StringUtils.isEmpty(resourceName)) {
            if(isFolder()) {
                return FilenameUtils.getName(StringUtils.removeEnd(getHref(), "/"));
            }
            return FilenameUtils.getName(getHref());
        }
        return resourceName;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getOwnerIdc() {
        return ownerIdc;
    }

    public String getOwnerIdx() {
        return ownerIdx;
    }

    public String getPhysHref() {
        return physHref;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * Same conversion as getContentLength: a missing or non-numeric resource number reads as 0.
     */
    public long getResourceNo() {         return NumberUtils.toLong(getResourceNoString());
    }

    public String getResourceNoString() {
        return resourceNo;
    }

    public String getResourceType() {
        return resourceType;
    }

    @Override
    public int hashCode() {
        return (getHref() + getResourceNoString()).hashCode();
    }

    public boolean isFile() {
        return ResourceType.isFIle(getResourceType());
    }

    public boolean isFolder() {
        return ResourceType.isFolder(getResourceType());
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later field.
     */
    public void readFromParcel(Parcel in) {
        this.href = in.readString();
        this.resourceType = in.readString();
        this.resourceNo = in.readString();
        this.resourceName = in.readString();
        this.contentLength = in.readString();
        this.lastModifiedDate = in.readString();
        this.deleteDate = in.readString();
        this.physHref = in.readString();
        this.orgPath = in.readString();
        this.lastDeleteUser = in.readString();
        this.ownerId = in.readString();
        this.ownerIdx = in.readString();
        this.ownerIdc = in.readInt();
    }

    /**
     * Stored as decimal text so getContentLength parses the same number back.
     */
    public void setContentLength(long contentLength) {
        this.contentLength = Long.toString(contentLength);
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setOrgPath(String name) {
        this.orgPath = name;
    }

    public void setOwnerId(String s) {
        this.ownerId = s;
    }

    public void setOwnerIdx(String ownerIdx) {
        this.ownerIdx = ownerIdx;
    }

    public void setPhysHref(String phxysHref) {
        this.physHref = phxysHref;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Kept as decimal text like the XML value, so getResourceNo returns the same number.
     */
    public void setResourceNo(long shareNo) {
        this.resourceNo = Long.toString(shareNo);
    }

    public void setResourceNo(String resourceNo) {
        this.resourceNo = resourceNo;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        // Reflection lists every field as stored, so href appears here as held, not as returned by
        // getHref.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
