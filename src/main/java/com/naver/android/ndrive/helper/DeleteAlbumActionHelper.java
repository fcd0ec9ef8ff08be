/*
 * Deletes photo albums one request per album through PhotoCommonLegacyRepository, with queueing,
 * progress and the final callback handled by BaseFileActionHelper. A reply counts as success only
 * if ApiHelper accepts it as an NPHOTO result. A reply that arrives but fails that check goes
 * through onFail with its result code and message, so it is reported exactly like a transport
 * failure.
 */
package com.naver.android.ndrive.helper;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;

public class DeleteAlbumActionHelper extends BaseFileActionHelper<Album> {

    private PhotoCommonLegacyRepository repository = new PhotoCommonLegacyRepository();

    public DeleteAlbumActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity != null) {
            return activity.getString(R.string.progress_dialog_title_delete);
        } else {
            return null;
        }
    }

    @Override
    protected void performActionInternal(@NotNull Album album) {
        // No getParallelCount override, so albums are deleted one at a time.
        repository.deleteAlbum(album.getAlbumId()).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    notifySuccess(album);
                } else {
                    onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                notifyError(album, code, message);
            }
        });
    }


}
