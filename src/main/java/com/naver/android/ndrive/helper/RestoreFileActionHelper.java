/*
 * Restores trash items (WasteItem) through MapiApis.restoreRecycled, sending one request per
 * performActionInternal call and reporting each outcome through notifySuccess or notifyError. The
 * overwrite choice is fixed at construction. setIsVaultError lets the caller make items from the
 * vault path fail at once, without sending a request.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.model.waste.ListWasteResponse.WasteItem;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class RestoreFileActionHelper extends BaseFileActionHelper<WasteItem> {
    private boolean overwrite;
    private boolean vaultError = false;

    public RestoreFileActionHelper(BaseActivity activity, boolean isOverwrite) {
        super(activity);
        this.overwrite = isOverwrite;
    }

    @Override
    protected String getProgressTitle() {
        // Without an activity there is nothing to load the string resource from, so no title is
        // returned.
        if (activity == null) {
            return null;
        }
        return activity.getString(R.string.progress_dialog_title_restore);
    }

    @Override
    protected void performActionInternal(@NotNull WasteItem item) {
        restoreItem(item);
    }

    private void restoreItem(@NonNull WasteItem item) {
        // The item is rejected locally with code 6004 and "UNAVAILABLE_TASK" only when vaultError
        // is set and its original path starts with "/.vault/". This reaches the caller in the same
        // form as a server failure.
        if (vaultError && StringUtils.startsWith(item.getOriginalPath(), "/.vault/")) {
            notifyError(item, 6004, "UNAVAILABLE_TASK");
            return;
        }

        MapiApis.getClient()
                .restoreRecycled(item.getKey(), null, overwrite)
                .enqueue(new DriveApiCallback<SimpleResponse>() {
                    @Override
                    public void onResponse(@NotNull SimpleResponse response) {
                        notifySuccess(item);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled call is reported as error code -2 with no message, which
                        // keeps a cancel apart from server codes.
                        notifyError(item, -2, null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        notifyError(item, code, message);
                    }
                });
    }

    public void setIsVaultError(boolean isVaultError) {
        this.vaultError = isVaultError;
    }
}
