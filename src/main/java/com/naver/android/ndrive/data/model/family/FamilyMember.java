/*
 * Parcelable family member record with profile URL, name, nickname, member id, member type, used
 * quota and creation date. Its fields are filled only from a Parcel here and read through getters.
 * The Parcel constructor and writeToParcel must keep the same field order, and getDisplayName
 * combines the nickname with a masked member id.
 */
package com.naver.android.ndrive.data.model.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.utils.MaskingUtils;

public class FamilyMember implements Parcelable {
    private String profileUrl;
    private String name;
    private String nickName;
    private String memberId;
    private String memberType;
    private long usedQuota;
    private long createDate;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, then two
     * longs. Changing the order on one side only would put values into the wrong fields.
     */
    private FamilyMember(Parcel in) {
        profileUrl = in.readString();
        name = in.readString();
        nickName = in.readString();
        memberId = in.readString();
        memberType = in.readString();
        usedQuota = in.readLong();
        createDate = in.readLong();
    }

    public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
        @Override
        public FamilyMember createFromParcel(Parcel in) {
            return new FamilyMember(in);
        }

        @Override
        public FamilyMember[] newArray(int size) {
            return new FamilyMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Returns the nickname followed by the masked id in parentheses, as nickname + "(" + masked id
     * + ")". A null nickname prints as the text "null" because of String.format.
     */
    public String getDisplayName() {
        return String.format("%s(%s)", getNickName(), MaskingUtils.maskUserId(getMemberId()));
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public long getUsedQuota() {
        return usedQuota;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileUrl);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(memberId);
        dest.writeString(memberType);
        dest.writeLong(usedQuota);
        dest.writeLong(createDate);
    }
}
