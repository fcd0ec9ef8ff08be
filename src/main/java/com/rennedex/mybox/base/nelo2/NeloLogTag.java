/*
 * Fixed string tags for log entries, naming the app area an entry comes from, such as API calls,
 * transfers, photo sync, media playback, HTTP clients, the database, billing and notifications.
 * The class only holds constants and one shared instance; its private constructor prevents any
 * other instance.
 */
package com.rennedex.mybox.base.nelo2;

import org.jetbrains.annotations.NotNull;

public final class NeloLogTag {
    /**
     * Each tag is a compile-time String constant, so its value is copied into calling classes when
     * they compile; changing a value needs those callers rebuilt before it takes effect.
     */
    @NotNull
    public static final String API = "Api";
    @NotNull
    public static final String SERVICE = "Service";
    @NotNull
    public static final String WIDGET = "Widget";
    @NotNull
    public static final String FETCHER = "Fetcher";
    @NotNull
    public static final String LOAD_LOCAL_DATA = "LoadLocalData";
    /**
     * TRANSFER is the general transfer tag, while the next four split it into auto-upload,
     * download, upload and save-to-cloud.
     */
    @NotNull
    public static final String TRANSFER = "Transfer";
    @NotNull
    public static final String TRANSFER_AUTO_UPLOAD = "TransferAutoUpload";
    @NotNull
    public static final String TRANSFER_DOWNLOAD = "TransferDownload";
    @NotNull
    public static final String TRANSFER_UPLOAD = "TransferUpload";
    @NotNull
    public static final String TRANSFER_SAVE_CLOUD = "TransferSaveCloud";
    /**
     * Photo sync has a general tag plus separate tags for full and diff runs.
     */
    @NotNull
    public static final String PHOTO_SYNC = "PhotoSync";
    @NotNull
    public static final String PHOTO_SYNC_FULL = "PhotoSyncFull";
    @NotNull
    public static final String PHOTO_SYNC_DIFF = "PhotoSyncDiff";
    @NotNull
    public static final String MUSIC = "Music";
    @NotNull
    public static final String VIDEO = "Video";
    @NotNull
    public static final String VIEWER = "Viewer";
    @NotNull
    public static final String UNKNOWN_ERROR_NOTI = "UnknownErrorNoti";
    @NotNull
    public static final String OK_HTTP = "OkHttp";
    @NotNull
    public static final String HTTP_WORKER = "HttpWorker";
    @NotNull
    public static final String HTTP_URL_CONNECTION = "HttpUrlConnection";
    @NotNull
    public static final String CUT_NETWORK = "CutNetwork";
    @NotNull
    public static final String NOTIFICATION = "Notification";
    @NotNull
    public static final String FOLDER_FILE_OPERATION = "FolderFileOperation";
    @NotNull
    public static final String NULL_CHECK = "NullCheck";
    @NotNull
    public static final String URL_CONSTANTS = "UrlConstants";
    @NotNull
    public static final String DATABASE = "Database";
    @NotNull
    public static final String RESIZE = "Resize";
    @NotNull
    public static final String USER_INFO = "UserInfo";
    @NotNull
    public static final String USER_CS = "UserCS";
    @NotNull
    public static final String IN_APP_REVIEW = "InAppReview";
    @NotNull
    public static final String BILLING = "Billing";
    @NotNull
    public static final String BANNER = "Banner";
    @NotNull
    public static final String LINK_SHARE = "LinkShare";
    @NotNull
    public static final String SYSTEM = "System";
    @NotNull
    public static final String PHOTO_MEMBER_INFO = "PhotoMemberInfo";
    /**
     * This value is all lowercase, unlike the others, so it must be matched exactly as written.
     */
    @NotNull
    public static final String INSTALL = "install";
    @NotNull
    public static final String FILE_ACTION_ERROR = "FileActionError";
    /**
     * Shared instance that holds no state, since every field is static.
     */
    @NotNull
    public static final NeloLogTag INSTANCE = new NeloLogTag();

    private NeloLogTag() {
    }
}
