/*
 * Carries what a media player needs to open one cloud file (content and group IDs, href,
 * orientation, owner, share, auth token and size) and moves it between Android components as a
 * Parcelable. An instance is built from a PropStat, or rebuilt from a Parcel through CREATOR, and
 * writeToParcel and readFromParcel must list the fields in the same order. As a
 * ThumbnailDataInterface it resolves the IDC and share number with fallbacks, parses the resource
 * number back out of the composite fileId, and returns fixed values for the thumbnail, hidden and
 * vault checks.
 */
package com.naver.android.ndrive.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.prefs.UserPreferences;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ToPlayMediaPlayerInfo implements Parcelable, ThumbnailDataInterface {
    private long contentId;
    private String fileId;
    private int groupId;
    private String href;
    private boolean isHorizontal;

    private String owner;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private int ownerIdcNum;
    private long shareNo;
    private String authToken;
    private long fileSize;
    private long currentShareNo;

    /**
     * fileId joins the resource number and owner index with a colon, e.g. resource 123 and owner
     * index 45 give "123:45", which getResourceNo later splits; owner and ownerId both come from
     * stat.getOwner().
     */
    public ToPlayMediaPlayerInfo(PropStat stat, long contentId, int groupId, String href, boolean isHorizontal) {
        this.contentId = contentId;
        this.fileId = stat.getResourceNo() + ":" + stat.getOwnerIdx();
        this.groupId = groupId;
        this.href = href;
        this.isHorizontal = isHorizontal;
        this.ownerIdx = stat.getOwnerIdx();
        this.ownerId = stat.getOwner();
        this.ownerIdc = stat.getOwnerIdc();
        this.shareNo = stat.getShareNo();
        this.authToken = stat.getAuthToken();
        this.fileSize = stat.getFileSize();
        this.currentShareNo = stat.getCurrentShareNo();
        this.ownerIdcNum = stat.getOwnerIdcNum();
        this.owner = stat.getOwner();
    }

    /**
     * A null Parcel leaves every field at its Java default (0, false, null) instead of throwing.
     */
    public ToPlayMediaPlayerInfo(Parcel source) {
        if (source == null) {
            return;
        }
        readFromParcel(source);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        this.fileId = in.readString();
        this.groupId = in.readInt();
        this.contentId = in.readLong();
        this.href = in.readString();
        // The boolean travels as an int, 1 for true and anything else read as false.
        this.isHorizontal = in.readInt() == 1;
        this.owner = in.readString();
        this.ownerId = in.readString();
        this.ownerIdx = in.readLong();
        this.ownerIdc = in.readInt();
        this.ownerIdcNum = in.readInt();
        this.shareNo = in.readLong();
        this.authToken = in.readString();
        this.fileSize = in.readLong();
        this.currentShareNo = in.readLong();
    }

    public static final Creator<ToPlayMediaPlayerInfo> CREATOR = new Creator<ToPlayMediaPlayerInfo>() {
        @Override
        public ToPlayMediaPlayerInfo createFromParcel(Parcel source) {
            return new ToPlayMediaPlayerInfo(source);
        }

        @Override
        public ToPlayMediaPlayerInfo[] newArray(int size) {
            return new ToPlayMediaPlayerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeInt(this.groupId);
        dest.writeLong(this.contentId);
        dest.writeString(this.href);
        dest.writeInt(this.isHorizontal ? 1 : 0);
        dest.writeString(this.owner);
        dest.writeString(this.ownerId);
        dest.writeLong(this.ownerIdx);
        dest.writeInt(this.ownerIdc);
        dest.writeInt(this.ownerIdcNum);
        dest.writeLong(this.shareNo);
        dest.writeString(this.authToken);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.currentShareNo);
    }

    public long getContentId() {
        return this.contentId;
    }

    public String getFileId() {
        return this.fileId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean isHorizontal() {
        return this.isHorizontal;
    }

    @Override
    public long getOwnerIdx() { return ownerIdx; }

    @Override
    public String getOwnerId() {
        return this.ownerId;
    }

    @Override
    public int getOwnerIdc() {
        // Falls back to ownerIdcNum when ownerIdc is 0 or negative, e.g. ownerIdc 0 and
        // ownerIdcNum 2 return 2.
        return ownerIdc > 0 ? ownerIdc : ownerIdcNum;
    }

    @Override
    public long getShareNo() {
        // Falls back to getCurrentShareNo when shareNo is not positive; that method reads the
        // fields directly, so the two never recurse into each other, and if both are 0 the result
        // is 0.
        return shareNo > 0 ? shareNo : getCurrentShareNo();
    }

    public long getCurrentShareNo() {
        // Mirror of getShareNo: shareNo 5 and currentShareNo 0 return 5, while shareNo 0 and
        // currentShareNo 7 return 7.
        return currentShareNo > 0 ? currentShareNo : shareNo;
    }

    @Override
    public String getHref() {
        return this.href;
    }

    @Override
    public String getAuthToken() { return authToken; }

    @Override
    public String getNocache() {
        // Returns null here, unlike the empty-string default in ThumbnailModel.
        return null;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public boolean isShared(Context context) {
        // Treats the file as shared whenever the stored owner ID is not the signed-in user's, with
        // no owner-index check.
        return !UserPreferences.getInstance(context).isMe(ownerId);
    }

    @Override
    public boolean hasThumbnail() {
        return true;
    }

    @Override
    public long getResourceNo() {
        // Takes the text before the first colon of fileId and parses it, e.g. "123:45" gives 123;
        // a null or non-numeric prefix yields 0 through NumberUtils.toLong.
        return NumberUtils.toLong(StringUtils.substringBefore(getFileId(), ":"));
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isVault() {
        return false;
    }
}
