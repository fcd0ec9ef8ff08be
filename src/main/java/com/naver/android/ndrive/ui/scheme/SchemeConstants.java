/*
 * Shared constants for scheme handling: app link names, file and photo type names,
 * login-requirement flags, file-type permission bit flags, view-change result codes and intent
 * extra keys. The only instance is INSTANCE, because the constructor is private.
 */
package com.naver.android.ndrive.ui.scheme;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SchemeConstants {
    public static final int $stable = 0;

    public static final int URL_SCHEME_VERSION = 39;

    @NotNull
    public static final String APP_LINK_SLIDESHOW = "slideshow";
    @NotNull
    public static final String APP_LINK_FLASHBACK = "flashback";
    @NotNull
    public static final String APP_LINK_URL_SCHEME = "urlscheme";

    @NotNull
    public static final String TYPE_FILE = "file";
    @NotNull
    public static final String TYPE_PHOTO = "photo";

    /**
     * Login requirement is carried as the strings "1" and "0", not as a boolean, so comparisons
     * must be made against these exact strings.
     */
    @NotNull
    public static final String AUTH_REQUIRE_LOGIN = "1";
    @NotNull
    public static final String AUTH_NO_REQUIRE_LOGIN = "0";

    /**
     * Each type is a distinct power of two, so types combine by bitwise OR and are tested by AND;
     * photo plus movie is 1|4 = 5, and ALL is 1|2|4|8|16|32 = 63.
     */
    public static final int PERMISSION_FILE_TYPE_PHOTO = 1;
    public static final int PERMISSION_FILE_TYPE_MUSIC = 2;
    public static final int PERMISSION_FILE_TYPE_MOVIE = 4;
    public static final int PERMISSION_FILE_TYPE_DOCUMENT = 8;
    public static final int PERMISSION_FILE_TYPE_ETC = 16;
    public static final int PERMISSION_FILE_TYPE_GPX = 32;
    public static final int PERMISSION_FILE_TYPE_ALL = 63;

    /**
     * Two distinct result codes, telling the caller whether to switch to the gallery view or to
     * the folder view.
     */
    public static final int RESULT_CHANGE_VIEW_TYPE_TO_GALLERY = 1;
    public static final int RESULT_CHANGE_VIEW_TYPE_TO_FOLDER = 2;

    /**
     * Keys used for intent extras; sender and receiver must use the same spelling for a value to
     * be found.
     */
    @NotNull
    public static final String EXTRA_SCHEME_HOST = "scheme_host";
    @NotNull
    public static final String EXTRA_ATTACH_SCHEME_PARAMS = "attach_scheme_params";
    @NotNull
    public static final String EXTRA_UPLOAD_SCHEME_PARAMS = "upload_scheme_params";
    @NotNull
    public static final String EXTRA_UPLOAD_FILE_LIST = "upload_file_list";
    @NotNull
    public static final String EXTRA_OPEN_UPLOAD_BOTTOM_SHEET = "open_upload_bottom_sheet";
    @NotNull
    public static final String EXTRA_SUPPORT_VIEW_TYPE_CHANGE = "support_view_type_change";

    /**
     * Only instance, since the private constructor blocks any other.
     */
    @NotNull
    public static final SchemeConstants INSTANCE = new SchemeConstants();

    private SchemeConstants() {
    }
}
