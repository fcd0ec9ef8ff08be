/*
 * Saves quota data from the response into settings and user preferences and flags an over-quota
 * state for a later dialog. The emitter completes on every path, including failure and a null
 * result.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.model.quota.GetQuotaResponse
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import io.reactivex.CompletableEmitter
import timber.log.Timber

class DiskSpaceCallback(
    private val emitter: CompletableEmitter,
    private val activity: SplashActivity,
) : CloudCallback<GetQuotaResponse>() {

    override fun onSuccess(response: GetQuotaResponse) {
        val result = response.result
        // Without a result nothing is stored, but the emitter must still complete so the waiting
        // Completable does not hang.
        if (result == null) {
            emitter.onComplete()
            return
        }

        SettingsPreferences.getInstance(activity.application).setDiskSpaceInfo(result)
        UserPreferences.getInstance(activity.application).maxFileSize = result.fileMaxSize

        // Only a negative unused quota, such as -1, sets the exceeded-dialog flag. Zero or more
        // leaves any earlier value of the flag unchanged.
        if (result.unusedQuota < 0) {
            AppFirstRunPreferences.getInstance(activity.applicationContext).shouldShowDataExceededDialog = true
        }

        emitter.onComplete()
    }

    override fun onFail(code: Int, message: String?) {
        Timber.d("requestDiskSpace onFail %s", message)
        emitter.onComplete()
    }
}
