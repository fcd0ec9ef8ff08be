/*
 * For each numeric id, sends a deleteAlbum request to the photo service and reports the result to
 * the base helper. The progress dialog uses the delete title.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;

public class NoRecommendActionHelper extends BaseFileActionHelper<Long> {

    private PhotoCommonLegacyRepository photoRepository = new PhotoCommonLegacyRepository();

    public NoRecommendActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        // Returns null when there is no activity to load the string from.
        return activity != null ? activity.getString(R.string.progress_dialog_title_delete) : null;
    }

    @Override
    protected void performActionInternal(@NotNull Long item) {
        CloudCallback<BaseNPhotoResult> callback = new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(final BaseNPhotoResult data) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, data, BaseNPhotoResult.class)) {
                    notifySuccess(item);
                } else {
                    // A delivered response with a failure result is routed through onFail, so both
                    // failure paths end in the same notifyError call with the server's code and
                    // message.
                    onFail(ApiHelper.getResultCode(data), ApiHelper.getResultMessage(data));
                }
            }

            @Override
            public void onFail(final int errCode, final @Nullable String errMsg) {
                notifyError(item, errCode, errMsg);
            }
        };
        photoRepository.deleteAlbum(item).enqueue(callback);
    }
}
