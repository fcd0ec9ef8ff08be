/*
 * Response of the family storage info request. ResultValue holds the caller's own member type and
 * used quota, the group's used and shared quotas, a photo group id, an expiry flag and the member
 * list. ResultValue is Parcelable, and its member list travels as typed FamilyMember parcels.
 * isMaster tells whether the caller's member type marks them as master.
 */
package com.naver.android.ndrive.data.model.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.android.ndrive.data.model.BaseMAPIResponse;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FamilyStorageInfoResponse extends BaseMAPIResponse {

    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    public static class ResultValue implements Parcelable {
        private String myMemberType;
        private long myUsedQuota;
        private long usedQuota;
        private long shareQuota;
        private String photoGroupId;
        private boolean isExpired;
        private ArrayList<FamilyMember> memberList;

        /**
         * Read order is photoGroupId, usedQuota, shareQuota, the expiry byte, myMemberType,
         * myUsedQuota, then memberList. This order differs from the field order and must mirror
         * writeToParcel exactly.
         */
        private ResultValue(Parcel in) {
            photoGroupId = in.readString();
            usedQuota = in.readLong();
            shareQuota = in.readLong();
            // The boolean travels as one byte: 1 for true and 0 for false, and any non-zero byte
            // reads as true.
            isExpired = in.readByte() != 0;
            myMemberType = in.readString();
            myUsedQuota = in.readLong();
            // Rebuilds each member with FamilyMember.CREATOR, so FamilyMember's own parcel order
            // must stay consistent too.
            memberList = in.createTypedArrayList(FamilyMember.CREATOR);
        }

        public static final Creator<ResultValue> CREATOR = new Creator<ResultValue>() {
            @Override
            public ResultValue createFromParcel(Parcel in) {
                return new ResultValue(in);
            }

            @Override
            public ResultValue[] newArray(int size) {
                return new ResultValue[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public ArrayList<FamilyMember> getMemberList() {
            return memberList;
        }

        public String getMyMemberType() {
            return myMemberType;
        }

        public long getMyUsedQuota() {
            return myUsedQuota;
        }

        public String getPhotoGroupId() {
            return photoGroupId;
        }

        public long getShareQuota() {
            return shareQuota;
        }

        public long getUsedQuota() {
            return usedQuota;
        }

        public boolean isExpired() {
            return isExpired;
        }

        /**
         * Case-sensitive match on "M", so "m" or a null member type gives false.
         */
        public boolean isMaster() {
            return StringUtils.equals(myMemberType, "M");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoGroupId);
            dest.writeLong(usedQuota);
            dest.writeLong(shareQuota);
            dest.writeByte((byte) (isExpired ? 1 : 0));
            dest.writeString(myMemberType);
            dest.writeLong(myUsedQuota);
            dest.writeTypedList(memberList);
        }
    }
}
