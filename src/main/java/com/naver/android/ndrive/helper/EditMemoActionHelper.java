/*
 * Saves the same memo text onto each photo identified by a numeric id, one request per id, and
 * reports each result to the base helper. setTargetMemo must be called before the batch runs,
 * because every request reads the memo field when it is sent.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.jetbrains.annotations.NotNull;

public class EditMemoActionHelper extends BaseFileActionHelper<Long> {

    private final PhotoCommonLegacyRepository repository = new PhotoCommonLegacyRepository();
    /**
     * Shared by every item in the batch; it stays null until setTargetMemo is called.
     */
    private String memo;

    public EditMemoActionHelper(BaseActivity  activity) {
        super(activity);
    }

    public void setTargetMemo(String memo) {
        this.memo = memo;
    }

    @Override
    protected void performActionInternal(@NotNull Long item) {
        repository.requestSaveMemo(item, memo).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                // A delivered response can still carry a failure result, so the result is checked.
                // On failure, the server's code and message are passed to notifyError.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    notifySuccess(item);
                } else {
                    int code = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NPHOTO, response);
                    String message = ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.NPHOTO, response);
                    notifyError(item, code, message);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Transport-level failures pass the callback's code and message through unchanged.
                notifyError(item, errCode, errMsg);
            }
        });
    }


}
