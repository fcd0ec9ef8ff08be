/*
 * When ApiHelper accepts the response as successful for the MAPI server type, stores the user's
 * family member type and expiry state in user preferences. The emitter is completed in every case,
 * so failures never leave the waiting Completable unfinished.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import io.reactivex.CompletableEmitter

class FamilyStorageCallback(
    private val emitter: CompletableEmitter,
    private val activity: SplashActivity,
) : CloudCallback<FamilyStorageInfoResponse>() {

    override fun onSuccess(response: FamilyStorageInfoResponse) {
        // A response that fails this check, or that has a null result, changes no preferences but
        // still completes below.
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.MAPI, response, FamilyStorageInfoResponse::class.java)) {
            response.result?.let {
                UserPreferences.getInstance(activity.applicationContext).setMyFamilyMemberType(it.myMemberType)
                UserPreferences.getInstance(activity.applicationContext).setFamilyStorageExpired(it.isExpired)
            }
        }
        emitter.onComplete()
    }

    override fun onFail(code: Int, message: String?) {
        emitter.onComplete()
    }
}
