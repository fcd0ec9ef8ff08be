package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

/**
 * A page of a group's files (of one content, or of all its contents), with their total count.
 */
public class TogetherMediaListResponse extends BaseNPhotoResult {
    MediaListResultValue resultvalue;

    public List<TogetherMediaItem> getMediaList() {
        return (resultvalue == null) ? null : resultvalue.mediaList;
    }

    public int getTotalCount() {
        return (resultvalue == null) ? 0 : resultvalue.totalCount;
    }

    public static class MediaListResultValue {
        int totalCount;
        List<TogetherMediaItem> mediaList;
    }
}
