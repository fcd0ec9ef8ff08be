package com.naver.android.ndrive.data.model.together;

/**
 * A file of one group content as the content's detail screen shows it, with the count of all its
 * comments.
 */
public class TogetherMediaItem extends TogetherItem2 {
    private int commentsTotalCount;

    public int getCommentsTotalCount() {
        return commentsTotalCount;
    }
}
