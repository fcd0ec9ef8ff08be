/*
 * Deletes album items on the photo server in batches. performActionInternal hands each item to
 * enqueueDelete, which gathers items in selectedItems and pulls more through processNextItem until
 * the batch is full or getItems() is empty. It then sends one deleteImage request for the whole
 * batch. The callback reports a result for every batched item, and the notify overrides remove
 * each one from selectedItems, so shouldProceedNext becomes true only once the whole batch is
 * settled.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DeleteAlbumItemActionHelper extends BaseFileActionHelper<AlbumItem> {
    /**
     * Most file IDs sent in one deleteImage call.
     */
    public static final int DELETE_COUNT_PER_REQUEST = 10;

    /**
     * Items waiting for the pending request. The copy-on-write list lets the callback loops
     * iterate over a snapshot while notifySuccess and notifyError remove entries, without a
     * ConcurrentModificationException.
     */
    private final List<AlbumItem> selectedItems = new CopyOnWriteArrayList<>();
    private final PhotoCommonLegacyRepository photoRepository = new PhotoCommonLegacyRepository();

    public DeleteAlbumItemActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        // With no activity there is no string resource to read, so null is returned as the title.
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    private void handleResponse(AlbumItem item, Object response) {
        // Every item in a batch is judged by the same server response, so one failed result marks
        // all of them failed with the same code and message.
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
            notifySuccess(item);
        } else {
            notifyError(item, ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NPHOTO, response), ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.NPHOTO, response));
        }

    }

    private void enqueueDelete(AlbumItem item) {
        selectedItems.add(item);
        // Keeps collecting while fewer than ten are held and getItems() still has entries. For
        // example, the tenth add makes the size 10 and falls through to send; if getItems() is
        // empty at the third add, a batch of three is sent.
        if (selectedItems.size() < DELETE_COUNT_PER_REQUEST && getItems().size() > 0) {
            processNextItem();
            return;
        }

        List fileIds = selectedItems.stream()
                .map(BasePhotoItem::getFileId)
                .collect(Collectors.toList());

        photoRepository
                .deleteImage(fileIds, "Y", "Y", getItems().size() > 0? "Y" : "N")
                .enqueue(new CloudCallback<BaseNPhotoResult>() {
                    @Override
                    public void onSuccess(BaseNPhotoResult object) {
                        for (AlbumItem albumItem : selectedItems) {
                            handleResponse(albumItem, object);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        for (AlbumItem albumItem : selectedItems) {
                            notifyError(albumItem, errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    protected boolean shouldProceedNext() {
        // True only after every item of the outstanding batch has been reported, because the
        // overrides below remove them one by one.
        return selectedItems.size() == 0;
    }

    @Override
    protected void notifyError(@NonNull AlbumItem item, int errorCode, String errorMessage) {
        // Removing before delegating shrinks selectedItems as results come in; shouldProceedNext
        // waits on this.
        selectedItems.remove(item);
        super.notifyError(item, errorCode, errorMessage);
    }

    @Override
    protected void notifySuccess(@NonNull AlbumItem item) {
        selectedItems.remove(item);
        super.notifySuccess(item);
    }

    @Override
    protected void performActionInternal(final @NotNull AlbumItem item) {
        enqueueDelete(item);
    }
}
