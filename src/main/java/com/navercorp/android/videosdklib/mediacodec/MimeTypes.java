package com.navercorp.android.videosdklib.mediacodec;

/**
 * The top-level types of MIME types ("video/avc" is of type "video").
 */
public final class MimeTypes {
    public static final String BASE_TYPE_VIDEO = "video";
    public static final String BASE_TYPE_AUDIO = "audio";

    private MimeTypes() {
    }
}
