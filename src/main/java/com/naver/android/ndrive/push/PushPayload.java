/*
 * Carries the fields of one push message. Gson fills it from JSON through the SerializedName keys,
 * and Android components pass it to each other as a Parcelable. Every field is a String, even
 * counts such as the badge, so callers must parse numbers themselves. Parceling writes and reads
 * all fields in one fixed order. Helpers classify the message by comparing its type with the
 * PushType constants and turn thumbnailResourceNo into a thumbnail address.
 */
package com.naver.android.ndrive.push;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class PushPayload implements Parcelable {
    /**
     * isNoticePush and isSharePush compare this field case-insensitively against PushType values.
     */
    @SerializedName("type") public String type;

    @SerializedName("title") public String title;
    @SerializedName("content") public String content;

    @SerializedName("linkUrl") public String linkUrl;

    @SerializedName("resourceNo") public String resourceNo;

    @SerializedName("path") public String path;
    /**
     * These JSON keys are lowercase ("shareno", "ownerid", "owneridx"), unlike the camelCase keys
     * of most other fields; the annotation maps them to the Java names.
     */
    @SerializedName("shareno") public String shareNo;
    @SerializedName("ownerid") public String ownerId;
    @SerializedName("owneridx") public String ownerIdx;
    @SerializedName("badge") public String badgeCount;

    @SerializedName("sound") public String sound;

    @SerializedName("albumId") public String albumId;
    @SerializedName("groupId") public String groupId;
    @SerializedName("key") public String key;
    @SerializedName("target") public String target;
    @SerializedName("homeId") public String homeId;

    @SerializedName("statusKey") public String statusKey;
    @SerializedName("totalCount") public String totalCount;
    @SerializedName("failCount") public String failCount;

    @SerializedName("thumbnailResourceNo") public String thumbnailResourceNo;

    public PushPayload() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in one method but not the other, every later value lands in the wrong field.
     */
    private PushPayload(Parcel in) {
        type = in.readString();

        title = in.readString();
        content = in.readString();
        linkUrl = in.readString();

        resourceNo = in.readString();
        path = in.readString();

        shareNo = in.readString();

        ownerId = in.readString();
        ownerIdx = in.readString();

        badgeCount = in.readString();

        sound = in.readString();

        albumId = in.readString();
        groupId = in.readString();
        key = in.readString();
        target = in.readString();
        homeId = in.readString();

        statusKey = in.readString();
        totalCount = in.readString();
        failCount = in.readString();

        thumbnailResourceNo = in.readString();
    }

    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);

        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(linkUrl);

        dest.writeString(resourceNo);
        dest.writeString(path);

        dest.writeString(shareNo);

        dest.writeString(ownerId);
        dest.writeString(ownerIdx);

        dest.writeString(badgeCount);

        dest.writeString(sound);

        dest.writeString(albumId);
        dest.writeString(groupId);
        dest.writeString(key);
        dest.writeString(target);
        dest.writeString(homeId);

        dest.writeString(statusKey);
        dest.writeString(totalCount);
        dest.writeString(failCount);

        dest.writeString(thumbnailResourceNo);
    }

    /**
     * Lets Android rebuild a payload from a Parcel, e.g. one carried in an Intent extra; newArray
     * supplies typed arrays for parceled arrays of payloads.
     */
    public static final Creator<PushPayload> CREATOR = new Creator<PushPayload>() {
        public PushPayload createFromParcel(Parcel in) {
            return new PushPayload(in);
        }

        public PushPayload[] newArray(int size) {
            return new PushPayload[size];
        }
    };

    public Uri getThumbnailUri() {
        // NumberUtils.toLong returns 0 when thumbnailResourceNo is null or not a valid long, so
        // hasThumbnail should be checked first; "12345" becomes 12345L.
        return ThumbnailUrl.buildPhotoUrl(NumberUtils.toLong(thumbnailResourceNo), null, null, ThumbnailType.TYPE_RESIZE_640);
    }

    public boolean hasThumbnail() {
        // True only for a non-empty string made entirely of digits: "12345" passes, while null,
        // "", "-1" and "12a" all fail.
        return NumberUtils.isDigits(thumbnailResourceNo);
    }

    public boolean isNoticePush() {
        // equalsIgnoreCase is null-safe, so a missing type gives false, and "notice" matches as
        // well as "NOTICE".
        if (StringUtils.equalsIgnoreCase(type, PushType.NOTICE)) {
            return true;
        }
        return false;
    }

    public boolean isSharePush() {
        // Four types count as share pushes: INVITE, ACCEPT, AUTO_ACCEPT_EX and AUTO_ACCEPT.
        // Matching compares whole strings, so AUTO_ACCEPT_EX needs its own check and is not caught
        // by AUTO_ACCEPT.
        if (StringUtils.equalsIgnoreCase(type, PushType.INVITE)) {
            return true;
        }
        else if (StringUtils.equalsIgnoreCase(type, PushType.MEMBER_JOINED)) {
            return true;
        }
        else if (StringUtils.equalsIgnoreCase(type, PushType.MEMBER_JOINED_AUTO)) {
            return true;
        }
        else if (StringUtils.equalsIgnoreCase(type, PushType.AUTO_ACCEPT)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Uses reflection to list each field's name and value, useful when logging a received
        // payload.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    /**
     * Values expected in the type field; this class itself compares only NOTICE and the four share
     * types.
     */
    public class PushType {
        public static final String NOTICE = "NOTICE";
        public static final String NEWS_AD = "NEWS_AD";
        public static final String MOMENT_EVENT = "EVENT";

        public static final String INVITE = "INVITE";
        /**
         * Constant names and values differ here: MEMBER_JOINED holds "ACCEPT" and
         * MEMBER_JOINED_AUTO holds "AUTO_ACCEPT_EX".
         */
        public static final String MEMBER_JOINED = "ACCEPT";
        public static final String MEMBER_JOINED_AUTO = "AUTO_ACCEPT_EX";
        public static final String AUTO_ACCEPT = "AUTO_ACCEPT";

        public static final String FAMILY_ADD_MEMBER = "FamilyAddMemberMaster";
        public static final String FAMILY_WITHDRAW_MEMBER = "FamilyWithdrawMemberMaster";
        public static final String FAMILY_DISSMISS_MEMBER_FOR_OVER_QUOTA_MASTER = "FamilyDismissMemberForOverQuotaMaster";
        public static final String FAMILY_DISSMISS_MEMBER_FOR_OVER_QUOTA_MEMBER = "FamilyDismissMemberForOverQuotaMember";
        public static final String FAMILY_KICK_OUT_MEMBER = "FamilyKickOutMemberTarget";

        public static final String FAMILY_KICK_OUT_MEMBER_FOR_OVER_QUOTA_TARGET = "FamilyKickOutMemberForOverQuotaTarget";
        public static final String FAMILY_KICK_OUT_MEMBER_FOR_OVER_QUOTA_MASTER = "FamilyKickOutMemberForOverQuotaMaster";
        public static final String FAMILY_REJECT_MEMBER_FOR_OVER_QUOTA = "FamilyRejectMemeberForOverQuotaMaster";
        public static final String OVER_QUOTA_REMIND = "OverQuotaRemind";
        public static final String OVER_QUOTA_REMIND_2ND = "OverQuotaRemind2nd";
        public static final String OVER_QUOTA_REMIND_3RD = "OverQuotaRemind3rd";
        public static final String OVER_QUOTA_IMMEDIATE_RESTRICT = "OverQuotaImmediateRestrict";

        public static final String AUTO_UPLOAD_CLASSIFY_COMPLETE = "AutoUploadClassifyComplete";

        public static final String AUTO_PAYMENT_FAIL = "AutoPaymentFail";

        public static final String FOLDER_COMMENT = "COMMENT";
        public static final String FOLDER_UPDATE = "UPDATE";
        public static final String FOLDER_UPDATE_FAIL = "UPDATE_FAIL";
    }
}
