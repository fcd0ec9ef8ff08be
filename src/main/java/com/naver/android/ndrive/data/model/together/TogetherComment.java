package com.naver.android.ndrive.data.model.together;

/**
 * One comment on a group's content: who wrote it (index, id, nickname, profile image), its text
 * (HTML-escaped) and when (the photo server's date string).
 */
public class TogetherComment {
    private long commentId;
    private long userIdx;
    private String userId;
    private String userNickname;
    private String userProfileImageUrl;
    private String comment;
    private String registerDate;

    public long getCommentId() {
        return commentId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserProfileImageUrl() {
        return userProfileImageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getRegisterDate() {
        return registerDate;
    }
}
