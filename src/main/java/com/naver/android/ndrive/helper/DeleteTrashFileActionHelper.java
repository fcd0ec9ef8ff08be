/*
 * Deletes trash items by sending one deleteRecycled request per item and reports each result back
 * to the base helper through notifySuccess or notifyError. The base class drives the batch, and
 * this subclass supplies the parallel count, the progress dialog title and the request made for
 * each item.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.model.waste.ListWasteResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;

public class DeleteTrashFileActionHelper extends BaseFileActionHelper<ListWasteResponse.WasteItem> {

    /**
     * Number of requests run in parallel when the batch starts with a file rather than a folder.
     */
    private static final int ITEM_LIMIT = 10;

    public DeleteTrashFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * Parallelism is decided by the first item only. An empty list gives 0, a folder first falls
     * back to the base class count, and a file first gives ITEM_LIMIT, so a mixed list follows
     * whichever type comes first.
     */
    @Override
    protected int getParallelCount() {
        if (items.isEmpty()) {
            return 0;
        }
        if (items.get(0).isFolder()) {
            return super.getParallelCount();
        }
        return ITEM_LIMIT;
    }

    @Override
    protected String getProgressTitle() {
        // Without an activity there is no context to load the string resource from, so no title is
        // returned.
        if (activity == null) {
            return null;
        }
        return activity.getString(R.string.progress_dialog_title_delete);
    }

    @Override
    protected void performActionInternal(@NotNull ListWasteResponse.WasteItem item) {
        deleteRecycledItem(item);
    }

    private void deleteRecycledItem(@NonNull final ListWasteResponse.WasteItem item) {
        // The request is asynchronous, and the item counts as finished only when one of the three
        // callbacks below reports it. The second argument is passed as null.
        MapiApis.getClient().deleteRecycled(item.getKey(), null).enqueue(new DriveApiCallback<SimpleResponse>() {
            @Override
            public void onResponse(@NotNull SimpleResponse data) {
                notifySuccess(item);
            }

            @Override
            public void onCancel() {
                // A cancelled call is reported as an error with code -2 and no message, not as a
                // success.
                notifyError(item, -2, null);
            }

            @Override
            public void onFailure(int code, String message) {
                notifyError(item, code, message);
            }
        });
    }
}
