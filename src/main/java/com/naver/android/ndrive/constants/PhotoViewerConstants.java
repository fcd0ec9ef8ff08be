/*
 * Collects the string keys under which a photo viewer's values are passed between components. The
 * values are file identity and size, media-type flags, thumbnail variants, slideshow and
 * auto-scale options, and view width and height.
 */
package com.naver.android.ndrive.constants;

public class PhotoViewerConstants {
    /**
     * Sender and reader must use the same constant, and no two keys may share a value, or one
     * entry would overwrite the other.
     */
    public static final String FILE_IDX                     = "file_idx";
    public static final String FILE_NAME                    = "file_name";
    public static final String FILE_SIZE                    = "file_size";
    public static final String RESOURCE_KEY                 = "resource_key";
    public static final String SIMILAR_ALBUM_ID             = "similar_album_id";
    public static final String PHOTO_URL                    = "photo_url";
    public static final String IS_VIDEO                     = "is_video";
    public static final String IS_AUDIO                     = "is_audio";
    public static final String HAS_LIVE_MOTION              = "has_live_motion";
    public static final String IS_SHARED                    = "is_shared";
    /**
     * Each thumbnail size and variant has its own key, so one item can carry several thumbnails at
     * once.
     */
    public static final String THUMBNAIL_200                = "thumbnail_200";
    public static final String THUMBNAIL_400                = "thumbnail_400";
    public static final String THUMBNAIL_600                = "thumbnail_600";
    public static final String THUMBNAIL_LIVE_MOTION        = "thumbnail_live_motion";

    //  슬라이드쇼 관련
    public static final String IS_SLIDE                     = "is_slide";

    //  강제 자동 리사이징 값
    public static final String PHOTO_AUTO_SCALE             = "photo_auto_scale";

    public static final String THUMBNAIL_S1                 = "thumbnail_s1";
    public static final String THUMBNAIL_FF48               = "thumbnail_ff48";
    public static final String MEDIA_TYPE                   = "media_type";
    public static final String ALBUM_ID                     = "album_id";
    public static final String IS_LOCAL_FILE                = "is_local_file";

    //  동영상 재생가능지 여부 값
    public static final String IS_SUPPORT_PREVIEW_VIDEO     = "is_support_preview_video";


    //  링크 공유 동영상 관련 값
    public static final String IS_URL_SHARED                   = "is_link_action";
    public static final String VIEW_WIDTH                   = "view_width";
    public static final String VIEW_HEIGHT                  = "view_height";

}
