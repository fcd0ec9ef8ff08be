/*
 * Holds the string values for settings: auto-upload target, payment, upload count and size, video
 * quality, photo view fit, main view, file list layout, display style and all-photo grouping.
 * Every constant is private and the class declares no methods. Several texts repeat across groups,
 * such as "all", "photo" and "optimal", so a value alone does not tell which setting it belongs
 * to.
 */
package com.naver.android.ndrive.nds;

import org.jetbrains.annotations.NotNull;

public final class SettingValueKt {
    @NotNull
    private static final String AUTO_UPLOAD_TARGET_ALL = "all";
    @NotNull
    private static final String AUTO_UPLOAD_TARGET_PHOTO = "photo";
    @NotNull
    private static final String AUTO_UPLOAD_TARGET_VIDEO = "video";
    @NotNull
    private static final String PAYMENT_FREE = "free";
    @NotNull
    private static final String UNKNOWN = "unknown";
    @NotNull
    private static final String UPLOAD_COUNT_ONE = "one";
    /**
     * Shares the text "optimal" with UPLOAD_COUNT_OPTIMAL; only the constant's group separates
     * them.
     */
    @NotNull
    private static final String UPLOAD_SIZE_OPTIMAL = "optimal";
    @NotNull
    private static final String VIDEO_QUALITY_HIGH = "high";
    @NotNull
    private static final String VIDEO_QUALITY_STANDARD = "standard";
    @NotNull
    private static final String PHOTO_VIEW_SCREEN = "screen";
    @NotNull
    private static final String PHOTO_VIEW_WIDTH = "width";
    @NotNull
    private static final String MAIN_VIEW_LATEST = "latest";
    @NotNull
    private static final String MAIN_VIEW_MOMENT = "moment";
    /**
     * Same text as AUTO_UPLOAD_TARGET_PHOTO.
     */
    @NotNull
    private static final String MAIN_VIEW_PHOTO = "photo";
    @NotNull
    private static final String MAIN_VIEW_MUSIC = "music";
    @NotNull
    private static final String MAIN_VIEW_DOC = "doc";
    @NotNull
    private static final String MAIN_VIEW_FOLDER = "folder";
    @NotNull
    private static final String MAIN_VIEW_FILE = "file";
    @NotNull
    private static final String FILE_LIST_LIST = "list";
    @NotNull
    private static final String FILE_LIST_THUMB = "thumb";
    @NotNull
    private static final String DISPLAY_STYLE_DEVICE = "device";
    @NotNull
    private static final String DISPLAY_STYLE_LIGHT = "light";
    @NotNull
    private static final String DISPLAY_STYLE_DARK = "dark";
    @NotNull
    private static final String ALL_PHOTO_ALL_YEAR = "all_year";
    @NotNull
    private static final String ALL_PHOTO_ALL_MONTH = "all_month";
    @NotNull
    private static final String ALL_PHOTO_ALL_DAY = "all_day";
    @NotNull
    private static final String ALL_PHOTO_ALL = "all";
    @NotNull
    private static final String UPLOAD_COUNT_OPTIMAL = "optimal";
    @NotNull
    private static final String UPLOAD_SIZE_ORIGINAL = "original";
}
