/*
 * Shared compile-time values for the gallery picker: action codes, attachment and file-size
 * limits, package names and URI schemes used to reach other apps, encoding settings, and the
 * preference and extra keys for the GIF flow. Other classes read these directly, and
 * GalleryPickerDataManagerUtils appends NO_MEDIA_FILE to directory paths.
 */
package com.navercorp.smarteditor.gallerypicker.utils;

public class GalleryPickerConstants {

    /**
     * The three action codes are distinct ints 0, 1 and 2, so a caller can switch on them.
     */
    public static final int ACTION_ATTACH = 0;
    public static final int ACTION_SIMPLE_EDIT = 1;
    public static final int ACTION_COLLAGE = 2;

    public static final int MAX_FILE_ATTACHMENTS = 20;

    public static final double IMAGE_EXPECT_FACTOR_1_5 = 1.5;
    public static final long IMAGE_EXPECT_SIZE_IN_MB_3 = 3;

    public static final int IMAGE_EXPECT_COLLAGE_MAX_DISK_MEMORY_IN_MB_5 = 5;

    /**
     * These byte limits are computed in int arithmetic and then widened to long: 10 MB is
     * 10,485,760, 200 MB is 209,715,200 and 300 MB is 314,572,800 bytes. All three stay below
     * Integer.MAX_VALUE, so the products do not overflow before widening.
     */
    public static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    public static final long MAX_POST_FILE_SIZE = 200 * 1024 * 1024;
    public static final long MAX_POST_VIDEO_ATTACH_SIZE_300MB_IN_BYTE = 300 * 1024 * 1024;

    public static final String PACKAGE_NDRIVE = "com.nhn.android.ndrive";
    public static final int PACKAGE_NDRIVE_MININUM_VERSION = 0x53;
    public static final String NDRIVE_SCHEME = "comnhnndrive://";

    public static final String PACKAGE_LINE_CAMERA = "jp.naver.linecamera.android";
    public static final String LINE_CAMERA_EDIT_ACTION = "jp.naver.linecamera.android.EDIT";

    public static final int JPEG_ENCODING_QUALITY = 80;
    public static final int DEFAUL_BUFFER_DISK_MEMORY_IN_MB_10 = 10;

    /**
     * Begins with a slash so it can be appended straight to a directory path without adding a
     * separator.
     */
    public static final String NO_MEDIA_FILE = "/.nomedia";
    /**
     * Ends with "id=" so that a package name can be appended to form a details URI.
     */
    public static final String MARKET_DETAILS = "market://details?id=";
    public static final String MARKET_URL = "market://";

    public static final String DEFAULT_CHARTSET = "UTF-8";
    public static final String EUC_KR = "EUC-KR";
    /**
     * Not final, so any assignment to it changes the value that every later reader sees.
     */
    public static String UTF8 = DEFAULT_CHARTSET;

    public static final String GIF_PREFERENCE = "gp_gif_pref";
    public static final String GIF_PREF_KEY_GIF_FIRST_LAUNCH = "gp_gif_pref_key_is_gif_first_launch";
    public static final String GIF_PREF_KEY_PHOTO_FIRST_LAUNCH = "gp_gif_pref_key_is_photo_first_launch";

    /**
     * All of these keys share the "gp_" prefix and are used exactly as spelled.
     */
    public static final String EXTRA_GIF_SOURCE_PATH = "gp_extra_gif_source_ptah";
    public static final String EXTRA_GIF_SOURCE_TYPE = "gp_extra_gif_source_type";
    public static final String EXTRA_GIF_SOURCE_TYPE_RECORD = "gp_extra_gif_source_type_record";
    public static final String EXTRA_GIF_SOURCE_TYPE_PHOTO = "gp_extra_gif_source_type_photo";

    public static final String EXTRA_VIDEO_PATH = "gp_extra_video_path";
    public static final String EXTRA_GIF_SOURCE_TYPE_VIDEO = "gp_extra_gif_source_type_video";

    public static final String EXTRA_GIF_RESULT_PATH = "gp_gif_path";
}
