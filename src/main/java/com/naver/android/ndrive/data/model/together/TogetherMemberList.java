package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

/**
 * A group's members (the member list answer); the first member is the user.
 */
public class TogetherMemberList extends BaseNPhotoResult {
    MemberListResultValue resultvalue;

    /**
     * Null when the answer carries no result value.
     */
    public List<TogetherMember> getMemberList() {
        return (resultvalue == null) ? null : resultvalue.memberList;
    }

    public static class MemberListResultValue {
        List<TogetherMember> memberList;
    }

    /**
     * One member; bannable when the user may put this member out of the group. The check state is
     * the screen's (the member whose put-out button is open).
     */
    public static class TogetherMember {
        private long userIdx;
        private String userId;
        private String nickName;
        private String profileImageUrl;
        private boolean bannable;
        private transient boolean checkState;

        public long getUserIdx() {
            return userIdx;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public boolean isBannable() {
            return bannable;
        }

        public boolean isCheckState() {
            return checkState;
        }

        public void setCheckState(boolean checkState) {
            this.checkState = checkState;
        }
    }
}
