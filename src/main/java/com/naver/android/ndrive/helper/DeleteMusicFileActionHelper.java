/*
 * Deletes music files one request per item through the MAPI deleteFile call. Each request sends
 * the "normal" mode and a flag that is always true. Success and failure are reported per item
 * through notifySuccess and notifyError. getParallelCount is overridden to a fixed ten, whatever
 * the selection holds.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeleteMusicFileActionHelper extends BaseFileActionHelper<MusicListResponse.MusicItem> {
    /**
     * Used only as the parallel count; items are never grouped into one request.
     */
    private static final int batchSize = 10;

    public DeleteMusicFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    private void deleteRemote(final MusicListResponse.MusicItem item, boolean force){
        MapiApis.getClient().deleteFile(item.getResourceKey(), "normal", force).enqueue(
                new DriveApiCallback<SimpleResponse>() {
                    @Override
                    public void onResponse(@NotNull SimpleResponse response) {
                        notifySuccess(item);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String message) {
                        notifyError(item, code, message);
                    }
                });
    }

    @Override
    protected int getParallelCount(){
        // Fixed at ten, unlike the file helper, which checks the selection for folders first.
        return batchSize;
    }

    @Override
    protected void performActionInternal(final @NotNull MusicListResponse.MusicItem item) {
        // Every music delete is sent with the flag set to true.
        deleteRemote(item, true);
    }
}
