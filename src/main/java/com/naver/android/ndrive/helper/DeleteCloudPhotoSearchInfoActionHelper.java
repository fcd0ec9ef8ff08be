/*
 * Deletes photo search results on the photo server in batches of up to ten file IDs. Each item
 * from performActionInternal joins selectedItems, and processNextItem is called again until the
 * batch is full or getItems() is empty. Then one deleteImage request is sent. A failed result code
 * inside a successful response is sent on to onFail, so every batched item gets exactly one
 * notifyError or notifySuccess. Each notify removes its item from selectedItems, which lets
 * shouldProceedNext turn true.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public final class DeleteCloudPhotoSearchInfoActionHelper extends BaseFileActionHelper<CloudPhotoSearch.Info> {
    /**
     * Most file IDs per deleteImage call.
     */
    public static final int DELETE_COUNT_PER_REQUEST = 10;

    /**
     * Pending batch. Copy-on-write lets the callback loops keep iterating while notifySuccess and
     * notifyError remove entries.
     */
    private List<CloudPhotoSearch.Info> selectedItems = new CopyOnWriteArrayList<>();
    private PhotoCommonLegacyRepository photoRepository = new PhotoCommonLegacyRepository();

    public DeleteCloudPhotoSearchInfoActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null)
            return null;

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    private void enqueueDelete(CloudPhotoSearch.Info item) {
        selectedItems.add(item);
        // Sends once ten items are held, or earlier when getItems() is empty. For example, a
        // single remaining item is sent alone.
        if (selectedItems.size() < DELETE_COUNT_PER_REQUEST && getItems().size() > 0) {
            processNextItem();
            return;
        }

        List fileIds = selectedItems.stream()
                .map(CloudPhotoSearch.Info::getFileId)
                .collect(Collectors.toList());

        photoRepository
                .deleteImage(fileIds, "Y", "Y", getItems().size() > 0? "Y" : "N")
                .enqueue(new CloudCallback<BaseNPhotoResult>() {
                    @Override
                    public void onSuccess(BaseNPhotoResult result) {
                        // A response whose result code marks failure is handled like a transport
                        // failure, using the code and message from the result itself.
                        if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, BaseNPhotoResult.class)) {
                            onFail(result.getResultCode(), result.getResultMessage());
                            return;
                        }

                        // Success is reported for every item in the batch, since the request
                        // covered all of them.
                        for (CloudPhotoSearch.Info searchItem : selectedItems) {
                            notifySuccess(searchItem);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        for (CloudPhotoSearch.Info searchItem : selectedItems) {
                            notifyError(searchItem, errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    protected boolean shouldProceedNext() {
        // True only after the whole batch has been reported and removed.
        return selectedItems.size() == 0;
    }

    @Override
    protected void notifyError(@NonNull CloudPhotoSearch.Info item, int errorCode, String errorMessage) {
        // Removing here drains the batch as results arrive.
        selectedItems.remove(item);
        super.notifyError(item, errorCode, errorMessage);
    }

    @Override
    protected void notifySuccess(@NonNull CloudPhotoSearch.Info item) {
        selectedItems.remove(item);
        super.notifySuccess(item);
    }

    @Override
    protected void performActionInternal(final @NotNull CloudPhotoSearch.Info item) {
        enqueueDelete(item);
    }
}
