/*
 * Both requests show progress, send the text through the API that TogetherDataManager holds, and
 * share one callback. Every answer hides the progress view. An accepted result closes the screen,
 * while a rejected result or a failed call shows an error dialog with its code and message. The
 * presenter keeps no state beyond its view, so the two requests need no order.
 */
package com.naver.android.ndrive.ui.together;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

/**
 * Writes a new message into a group or changes one; the screen closes once the server took it.
 */
public class TogetherMessagePresenter {
    private final TogetherMessageView view;

    public TogetherMessagePresenter(TogetherMessageView view) {
        this.view = view;
    }

    public void writeMessage(int groupId, String message) {
        view.showProgressView();
        TogetherDataManager.getInstance(NaverNDriveApplication.getContext()).getApi()
                .writeMessage(groupId, message).enqueue(new MessageCallback());
    }

    public void modifyMessage(int groupId, long contentId, String message) {
        view.showProgressView();
        TogetherDataManager.getInstance(NaverNDriveApplication.getContext()).getApi()
                .modifyMessage(groupId, contentId, message).enqueue(new MessageCallback());
    }

    /**
     * A new instance is made for each request; as an inner class it reaches the presenter's view.
     */
    private class MessageCallback extends ApiCallback<BaseNPhotoResult> {
        @Override
        public void onSuccess(BaseNPhotoResult response) {
            view.hideProgressView();
            if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                view.finishActivity();
            } else {
                // A call that reached the server but was not accepted reports the result code and
                // message carried in the response body.
                view.showErrorDialog(response.getResultCode(), response.getResultMessage());
            }
        }

        @Override
        public void onFail(int code, String message) {
            view.hideProgressView();
            view.showErrorDialog(code, message);
        }
    }
}
