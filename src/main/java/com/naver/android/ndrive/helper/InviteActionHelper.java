/*
 * Requests a family invitation link from the server while the activity shows its progress
 * indicator. It hands the resulting URLs, or an error code, to the caller's callback, and the
 * indicator is hidden before the callback runs on every outcome.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.ApiFamilyRepository;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.family.FamilyInviteResponse;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.commons.lang3.StringUtils;

public class InviteActionHelper {

    public interface InviteUrlCallback {
        void onSuccess(String inviteUrl, String imageUrl);
        void onFail(int errorCode);
    }

    public static void requestFamilyInviteUrl(NDriveBaseActivity activity, InviteUrlCallback callback) {
        activity.showProgress();
        new ApiFamilyRepository().getInvitationInfo().enqueue(new CloudCallback<FamilyInviteResponse>() {
            @Override
            public void onSuccess(FamilyInviteResponse data) {
                activity.hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.MAPI, data, FamilyInviteResponse.class)) {
                    // A successful response with no result or an empty URL is reported as failure
                    // -1. The image URL is not checked and is passed on as it is.
                    if (data.getResult() != null && StringUtils.isNotEmpty(data.getResult().getUrl())) {
                        callback.onSuccess(data.getResult().getUrl(), data.getResult().getImageUrl());
                    } else {
                        callback.onFail(-1);
                    }
                } else {
                    // A server-side failure passes on the response's result code. Only codes reach
                    // the callback; no message is forwarded.
                    callback.onFail(ApiHelper.getResultCode(data));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                activity.hideProgress();
                // A transport failure passes on its code unchanged and drops the message.
                callback.onFail(errCode);
            }
        });
    }



}
