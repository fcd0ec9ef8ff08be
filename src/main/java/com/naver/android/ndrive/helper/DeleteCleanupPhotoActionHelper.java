/*
 * Deletes cleanup photos on the photo server, grouping up to ten file IDs per deleteImage request.
 * enqueueDelete adds each incoming item to selectedItems and asks processNextItem for another
 * until the batch is full or getItems() is empty. One request is then sent. Its callback turns the
 * single server response into a result for each batched item. The notify overrides drop reported
 * items from selectedItems, so shouldProceedNext returns true only once the batch is fully
 * answered.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DeleteCleanupPhotoActionHelper extends BaseFileActionHelper<CleanupPhotoModelInterface> {
    /**
     * Most file IDs per request.
     */
    private final static int batchSize = 10;

    /**
     * Items in the request in flight. The copy-on-write list allows the callback loops to run over
     * a snapshot while the notify overrides remove from it.
     */
    private final List<CleanupPhotoModelInterface> selectedItems = new CopyOnWriteArrayList<>();
    private final PhotoCommonLegacyRepository photoRepository = new PhotoCommonLegacyRepository();

    public DeleteCleanupPhotoActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        // With no activity no title can be resolved, so null is returned.
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    private void handleResponse(CleanupPhotoModelInterface item, Object response) {
        // The same response is checked for each item, so a batch either succeeds or fails as a
        // whole.
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
            notifySuccess(item);
        } else {
            notifyError(item, ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NPHOTO, response), ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.NPHOTO, response));
        }
    }

    private void enqueueDelete(CleanupPhotoModelInterface item) {
        selectedItems.add(item);
        // Keeps collecting while under ten items and getItems() is not empty. For example, with 25
        // items, if getItems() empties as they are taken, requests of 10, 10 and 5 go out.
        if (selectedItems.size() < batchSize && getItems().size() > 0) {
            processNextItem();
            return;
        }

        List fileIds = selectedItems.stream()
                .map(CleanupPhotoModelInterface::getFileId)
                .collect(Collectors.toList());

        photoRepository
                .deleteImage(fileIds, "Y", "Y", getItems().size() > 0? "Y" : "N")
                .enqueue(new CloudCallback<BaseNPhotoResult>() {
                    @Override
                    public void onSuccess(BaseNPhotoResult object) {
                        for (CleanupPhotoModelInterface cleanupItem : selectedItems) {
                            handleResponse(cleanupItem, object);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Every batched item gets the same failure code and message.
                        for (CleanupPhotoModelInterface cleanupItem : selectedItems) {
                            notifyError(cleanupItem, errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    protected boolean shouldProceedNext() {
        // The next step waits until the pending batch has been fully drained by the notify
        // overrides.
        return selectedItems.size() == 0;
    }

    @Override
    protected void notifyError(@NonNull CleanupPhotoModelInterface item, int errorCode, String errorMessage) {
        // Removing first keeps selectedItems equal to the items still awaiting a result.
        selectedItems.remove(item);
        super.notifyError(item, errorCode, errorMessage);
    }

    @Override
    protected void notifySuccess(@NonNull CleanupPhotoModelInterface item) {
        selectedItems.remove(item);
        super.notifySuccess(item);
    }

    @Override
    protected void performActionInternal(final @NotNull CleanupPhotoModelInterface item) {
        enqueueDelete(item);
    }
}
