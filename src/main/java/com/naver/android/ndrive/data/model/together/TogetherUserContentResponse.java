package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

/**
 * A member's latest contents in a group (photos and videos), newest first.
 */
public class TogetherUserContentResponse extends BaseNPhotoResult {
    UserContentResultValue resultvalue;

    public List<UserContent> getContentList() {
        return (resultvalue == null) ? null : resultvalue.contentList;
    }

    public static class UserContentResultValue {
        List<UserContent> contentList;
    }

    public static class UserContent {
        private long contentId;
        private String fileType;
        private String thumbnailUrl;

        public long getContentId() {
            return contentId;
        }

        /**
         * fileType "video" (any case) is a video; anything else a photo.
         */
        public boolean isVideo() {
            return "video".equalsIgnoreCase(fileType);
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
