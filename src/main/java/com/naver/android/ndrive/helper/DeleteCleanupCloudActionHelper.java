/*
 * Deletes cleanup items from the cloud API in batches of up to ten resource keys. Each item passed
 * to performActionInternal is added to selectedItems, and more are pulled with processNextItem
 * until ten are held or getItems() is empty. One deleteDuplicateFile request then covers the whole
 * batch. Its callback reports every batched item through notifySuccess or notifyError, and both
 * remove the item from selectedItems, which is the emptiness that shouldProceedNext checks.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.MapiCustomRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseCloudApiResult;
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface;
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public final class DeleteCleanupCloudActionHelper extends BaseFileActionHelper<CleanupCloudModelInterface> {
    /**
     * Most resource keys sent per deleteDuplicateFile request.
     */
    private final static int batchSize = 10;

    /**
     * Current batch. Copy-on-write makes the callback loops iterate over a snapshot, so removing
     * entries inside notifySuccess and notifyError during those loops does not throw.
     */
    private final List<CleanupCloudModelInterface> selectedItems = new CopyOnWriteArrayList<>();
    private final MapiCustomRepository mapiRepository = new MapiCustomRepository();

    public DeleteCleanupCloudActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        // This helper returns an empty string rather than null when there is no activity.
        if (activity == null)
            return "";

        return activity.getString(R.string.progress_dialog_title_delete);
    }

    private void handleResponse(CleanupCloudModelInterface item, Object response) {
        // The one response object is checked once per item, so every item in the batch gets the
        // same outcome.
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.CLOUD_API, response, BaseCloudApiResult.class)) {
            notifySuccess(item);
        } else {
            notifyError(item, ApiHelper.getResultCode(ErrorDialogHelper.ServerType.CLOUD_API, response), ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.CLOUD_API, response));
        }
    }

    private void enqueueDelete(CleanupCloudModelInterface item) {
        selectedItems.add(item);

        // Sends only when the batch reaches ten or getItems() reports nothing left. For example,
        // with four items left after the first batch, the fourth add sees an empty getItems() and
        // sends a batch of four.
        if (selectedItems.size() < batchSize && getItems().size() > 0) {
            processNextItem();
            return;
        }

        // Resource keys follow the same order as selectedItems.
        List<String> resourceKeys = selectedItems.stream()
                .map(CleanupBaseModelInterface::getResourceKey)
                .collect(Collectors.toList());

        mapiRepository
                .deleteDuplicateFile(resourceKeys)
                .enqueue(new CloudCallback<BaseCloudApiResult>() {
                    @Override
                    public void onSuccess(BaseCloudApiResult response) {
                        for (CleanupCloudModelInterface cleanupItem : selectedItems) {
                            handleResponse(cleanupItem, response);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // A transport failure fails every item in the batch with the same code and
                        // message.
                        for (CleanupCloudModelInterface cleanupItem : selectedItems) {
                            notifyError(cleanupItem, errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    protected boolean shouldProceedNext() {
        // True only when no batched item is still waiting for its result.
        return selectedItems.size() == 0;
    }

    @Override
    protected void notifyError(@NonNull CleanupCloudModelInterface item, int errorCode, String errorMessage) {
        // Removal comes first so the batch drains as each item is reported.
        selectedItems.remove(item);
        super.notifyError(item, errorCode, errorMessage);
    }

    @Override
    protected void notifySuccess(@NonNull CleanupCloudModelInterface item) {
        selectedItems.remove(item);
        super.notifySuccess(item);
    }

    @Override
    protected void performActionInternal(final @NotNull CleanupCloudModelInterface item) {
        enqueueDelete(item);
    }
}
