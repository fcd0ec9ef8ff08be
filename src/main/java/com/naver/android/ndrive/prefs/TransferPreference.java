/*
 * Stores transfer flags as booleans in a preferences store named "transfer": paused upload, paused
 * auto upload, paused download, paused cloud save, and whether to show a get-data failure. Each
 * getter passes false as the default to get, and each setter writes through put, with the
 * auto-upload setter alone checking the current value first. One instance is shared through
 * getInstance.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import timber.log.Timber;

public class TransferPreference extends BasePreferences {
    private static final String transferPrefsName = "transfer";


    private static TransferPreference instance;

    private static final String pauseUploadKey = "pause_upload";
    private static final String pauseAutoUploadKey = "pause_auto_upload";
    private static final String pauseDownloadKey = "pause_download";
    private static final String cloudSaveKey = "cloud_save";

    private static final String showGetDataFailKey = "show_get_data_fail";

    private TransferPreference(Context context, String prefsName) {
        super(context, prefsName);
    }

    /**
     * Creates the instance once with the context given by the first caller; contexts passed later
     * are ignored.
     */
    public static final TransferPreference getInstance(Context context) {
        if (instance == null) {
            instance = new TransferPreference(context, transferPrefsName);
        }
        return instance;
    }

    public boolean isPauseAutoUpload() {
        return get(pauseAutoUploadKey, false);
    }

    public boolean isPauseCloudSave() {
        return get(cloudSaveKey, false);
    }

    public boolean isPauseDownload() {
        return get(pauseDownloadKey, false);
    }

    public boolean isPauseUpload() {
        return get(pauseUploadKey, false);
    }

    public boolean isShowGetDataFail() {
        return get(showGetDataFailKey, false);
    }

    public void setPauseAutoUpload(boolean value) {
        // Writes and logs under the "UserCS" Timber tag only when the value actually changes, so
        // repeated calls with the same value leave no log line.
        if (isPauseAutoUpload() != value) {
            Timber.tag("UserCS").i("AutoUpload setPauseAutoUpload() put=" + (value ? "true" : "false"));
            put(pauseAutoUploadKey, value);
        }
    }

    public void setPauseCloudSave(boolean value) {
        put(cloudSaveKey, value);
    }

    public void setPauseDownload(boolean value) {
        put(pauseDownloadKey, value);
    }

    public void setPauseUpload(boolean value) {
        put(pauseUploadKey, value);
    }

    public void setShowGetDataFail(boolean value) {
        put(showGetDataFailKey, value);
    }
}
