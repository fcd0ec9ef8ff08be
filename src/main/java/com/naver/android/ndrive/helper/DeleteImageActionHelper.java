/*
 * Deletes the user's photos on the photo server using two paths chosen per item. Photos with
 * albums are deleted one at a time through deletePhotoFile by album ID, and the next item is
 * requested after each success. Other photos are gathered in selectedItems until ten are held or
 * getItems() is empty, then sent together in one deleteImage call. The notify overrides remove
 * each reported photo from selectedItems, and shouldProceedNext waits for that list to be empty.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;
import com.naver.android.ndrive.data.model.photo.FilesDeleteResult;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DeleteImageActionHelper extends BaseFileActionHelper<MyPhoto> {
    /**
     * Most file IDs per batched deleteImage request.
     */
    public static final int DELETE_COUNT_PER_REQUEST = 10;

    /**
     * Batch of photos without albums awaiting a response. Copy-on-write lets the callback loops
     * iterate while notifySuccess and notifyError remove entries. Album photos never enter it, so
     * removing them there does nothing.
     */
    private List<MyPhoto> selectedItems = new CopyOnWriteArrayList<>();
    private PhotoCommonLegacyRepository photoRepository = new PhotoCommonLegacyRepository();

    public DeleteImageActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    /**
     * Only reached for photos without albums.
     */
    private void enqueueDelete(MyPhoto photo) {
        selectedItems.add(photo);
        // Keeps gathering while fewer than ten are held and getItems() still has entries. For
        // example, the tenth add sends a full batch, and an empty getItems() sends whatever is
        // held.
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
                    public void onSuccess(BaseNPhotoResult result) {
                        // A failure result code inside a delivered response is sent on to onFail
                        // with the result's own code and message, so each batched item is reported
                        // once.
                        if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, BaseNPhotoResult.class)) {
                            onFail(result.getResultCode(), result.getResultMessage());
                            return;
                        }

                        for (MyPhoto photoItem : selectedItems) {
                            notifySuccess(photoItem);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        for (MyPhoto photoItem : selectedItems) {
                            notifyError(photoItem, errorCode, errorMessage);
                        }
                    }
                });
    }

    private void deleteAlbumPhoto(final MyPhoto item) {
        // Only the album ID is passed, with two null arguments.
        long albumId = item.getAlbumId();
        photoRepository.deletePhotoFile(albumId, null, null)
                .enqueue(new CloudCallback<FilesDeleteResult>() {
                    @Override
                    public void onSuccess(FilesDeleteResult response) {
                        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                            notifySuccess(item);
                            // Album photos bypass selectedItems, so the next item is pulled here
                            // directly.
                            processNextItem();
                        } else {
                            // A failed result code is reported like a transport failure, once for
                            // this item.
                            onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMessage) {
                        notifyError(item, errorCode, errorMessage);
                    }
                });
    }

    @Override
    protected boolean shouldProceedNext() {
        // True when no batched photo is waiting, including the album path, which never fills the
        // list.
        return selectedItems.size() == 0;
    }

    @Override
    protected void notifyError(@NonNull MyPhoto item, int errorCode, String errorMessage) {
        selectedItems.remove(item);
        super.notifyError(item, errorCode, errorMessage);
    }

    @Override
    protected void notifySuccess(@NonNull MyPhoto item) {
        selectedItems.remove(item);
        super.notifySuccess(item);
    }

    @Override
    protected void performActionInternal(final @NotNull MyPhoto item) {
        // Album photos take the single-request path and skip batching.
        if (item.hasAlbums()) {
            deleteAlbumPhoto(item);
            return;
        }

        enqueueDelete(item);
    }
}
