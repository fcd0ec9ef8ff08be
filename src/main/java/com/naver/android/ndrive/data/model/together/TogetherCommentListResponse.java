package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

/**
 * A page of a content's comments, newest first, with the content's total comment count.
 */
public class TogetherCommentListResponse extends BaseNPhotoResult {
    CommentListResultValue resultvalue;

    public List<TogetherComment> getCommentList() {
        return (resultvalue == null) ? null : resultvalue.commentList;
    }

    public int getTotalCount() {
        return (resultvalue == null) ? 0 : resultvalue.totalCount;
    }

    public static class CommentListResultValue {
        int totalCount;
        List<TogetherComment> commentList;
    }
}
