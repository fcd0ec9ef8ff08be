/*
 * Toggles the server-side protect flag of a PropStat item. setProtect stores the wanted state, and
 * each performActionInternal call sends it asynchronously through ApiFileApis.updateFile. On
 * success the item's local protect value is rewritten as "Y" or "N" before notifySuccess, so
 * listeners receive the updated item. On failure the item goes unchanged to notifyError with the
 * server code and message.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.file.UpdateFileResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProtectFileActionHelper extends BaseFileActionHelper<PropStat> {
    /**
     * Wanted state for every following request; it stays false until setProtect is called, so a
     * helper that was never set sends an unprotect.
     */
    private boolean protect;

    public ProtectFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void performActionInternal(@NotNull PropStat item) {
        updateProtect(item);
    }

    private void updateProtect(@NotNull PropStat item) {
        ApiFileApis.getClient()
                   .updateFile(item.getResourceKey(), protect, null, null)
                   .enqueue(new DriveApiCallback<UpdateFileResponse>() {
                       @Override
                       public void onResponse(@NotNull UpdateFileResponse response) {
                           item.setProtect(protect ? "Y" : "N");
                           notifySuccess(item);
                       }

                       @Override
                       public void onFailure(int code, @Nullable String message) {
                           notifyError(item, code, message);
                       }
                   });
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }
}
