/*
 * Deletes drive files and folders one request per item through the MAPI deleteFile call, reporting
 * each outcome through notifySuccess or notifyError. Before delegating to the base performActions,
 * it records whether the selection holds only files. getParallelCount uses that flag to return a
 * fixed higher count for file-only selections and the base count otherwise.
 */
package com.naver.android.ndrive.helper;

import android.util.SparseArray;

import androidx.core.util.SparseArrayKt;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.nhn.android.ndrive.R;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeleteFileActionHelper extends BaseFileActionHelper<PropStat> {
    // Parallel count used when the selection contains only files
    public static final int FILE_ONLY_PERFORM_COUNT = 10;
    /**
     * Set by performActions for each new selection and read by getParallelCount.
     */
    private boolean onlyFiles = false;

    public DeleteFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    /**
     * Stops at the first folder. An empty array counts as files only.
     */
    private boolean containsOnlyFiles(SparseArray<PropStat> items) {
        Iterator<PropStat> iterator = SparseArrayKt.valueIterator(items);
        while (iterator.hasNext()) {
            if (iterator.next().isFolder()) {
                return false;
            }
        }
        return true;
    }

    private void deleteRemote(final PropStat item, boolean suppressChild) {
        // Sends the "normal" mode and the given flag with the item's resource key. One request
        // covers one item.
        MapiApis.getClient().deleteFile(item.getResourceKey(), "normal", suppressChild).enqueue(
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
    protected int getParallelCount() {
        // With no folders in the selection, ten items may run at once.
        if (onlyFiles) {
            return FILE_ONLY_PERFORM_COUNT;
        }

        return super.getParallelCount();
    }

    @Override
    public void performActions(SparseArray<PropStat> items) {
        // Must be set before the base call so that getParallelCount reflects this selection, not
        // the previous one.
        onlyFiles = containsOnlyFiles(items);
        super.performActions(items);
    }

    @Override
    protected void performActionInternal(final @NotNull PropStat item) {
        // Every delete is sent with the flag set to true.
        deleteRemote(item, true);
    }
}
