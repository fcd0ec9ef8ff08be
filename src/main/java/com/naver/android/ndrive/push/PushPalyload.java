/*
 * Holds the fields of a push message, each bound to its JSON key through Gson annotations, and
 * sorts the type string into notice or share kinds. It is Parcelable so it can be passed between
 * Android components. writeToParcel and the private Parcel constructor must handle the same
 * thirteen strings in the same order, because a Parcel is read back by position.
 */
package com.naver.android.ndrive.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PushPalyload implements Parcelable {

    /**
     * The static final String constants in these inner classes are compile-time constants, so they
     * are legal in non-static inner classes and can be read without an instance, e.g.
     * PushPalyload.PushType.NOTICE.
     */
    public class LinkType {
        public static final String TYPE_URL = "1";
        public static final String TYPE_AUTO_UPLOAD = "2";
    }

    public class TargetUserCode {
        public static final String ALL = "0";
        public static final String AUTO_UPLOAD_OFF = "1";
        public static final String AUTO_UPLOAD_ON = "2";
    }

    public class PushType {
        public static final String NOTICE = "NOTICE";//공지사항
        public static final String AUTO_UPLOAD = "AUTO_UPLOAD";//자동백업안내
        public static final String INVITE = "INVITE";//공유초대
        /**
         * The wire value "AUTO_ACCEPT_EX" is a separate code from AUTO_ACCEPT, and isSharePush
         * lists both.
         */
        public static final String MEMBER_JOINED_AUTO = "AUTO_ACCEPT_EX";
        public static final String AUTO_ACCEPT = "AUTO_ACCEPT";
        public static final String MEMBER_JOINED = "ACCEPT";
    }

    public class BtnType {
        public static final String TYPE_FROM_NOW = "1";
        public static final String TYPE_ALL = "2";
    }

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("linkType")
    public String linkType;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("sound")
    public String sound;

    /**
     * The JSON key "badge" is kept as a raw String, and nothing here parses it as a number.
     */
    @SerializedName("badge")
    public String badgeCount;

    @SerializedName("type")
    public String type;

    @SerializedName("targetUserCd")
    public String targetUserCode;

    /**
     * The JSON key "countPeriod" is stored under the field name daysToSearch.
     */
    @SerializedName("countPeriod")
    public String daysToSearch;

    // share
    @SerializedName("path")
    public String path;

    @SerializedName("shareno")
    public String shareNo;

    @SerializedName("owneridx")
    public String ownerIdx;

    @SerializedName("ownerid")
    public String ownerId;

    /**
     * StringUtils.equalsIgnoreCase is null-safe, so a null type returns false, and "notice"
     * matches as well as "NOTICE".
     */
    public boolean isNoticePush() {
        return StringUtils.equalsIgnoreCase(type, PushType.NOTICE) || StringUtils.equalsIgnoreCase(type, PushType.AUTO_UPLOAD);
    }

    /**
     * These four codes do not overlap with the two in isNoticePush, so a payload never counts as
     * both kinds.
     */
    public boolean isSharePush() {
        return StringUtils.equalsIgnoreCase(type, PushType.INVITE)
                || StringUtils.equalsIgnoreCase(type, PushType.MEMBER_JOINED)
                || StringUtils.equalsIgnoreCase(type, PushType.AUTO_ACCEPT)
                || StringUtils.equalsIgnoreCase(type, PushType.MEMBER_JOINED_AUTO);
    }

    /**
     * Leaves every field null until deserialization or direct assignment fills it.
     */
    public PushPalyload() {

    }

    @Override
    public String toString() {
        // Builds the text by reflection, so it prints every field, null ones included, one per
        // line.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type first and ownerId before ownerIdx, which is not the declaration
        // order. Adding or moving a field on this side alone would shift every later value read by
        // the private constructor.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.linkType);
        dest.writeString(this.linkUrl);
        dest.writeString(this.targetUserCode);
        dest.writeString(this.daysToSearch);
        dest.writeString(this.path);
        dest.writeString(this.shareNo);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerIdx);
        dest.writeString(this.badgeCount);
        dest.writeString(this.sound);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PushPalyload> CREATOR = new Creator<PushPalyload>() {
        @Override
        public PushPalyload createFromParcel(Parcel p) {
            return new PushPalyload(p);
        }

        @Override
        public PushPalyload[] newArray(int i) {
            return new PushPalyload[i];
        }
    };

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    private PushPalyload(Parcel p) {
        this.type = p.readString();
        this.title = p.readString();
        this.content = p.readString();
        this.linkType = p.readString();
        this.linkUrl = p.readString();
        this.targetUserCode = p.readString();
        this.daysToSearch = p.readString();
        this.path = p.readString();
        this.shareNo = p.readString();
        this.ownerId = p.readString();
        this.ownerIdx = p.readString();
        this.badgeCount = p.readString();
        this.sound = p.readString();
    }
}
