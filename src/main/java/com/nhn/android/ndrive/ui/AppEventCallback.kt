/*
 * Stores the app event result from the response into banner preferences, then completes the Rx
 * emitter so the waiting Completable finishes.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.data.model.event.GetAppEventResult
import com.naver.android.ndrive.prefs.CloudBannerPreferences
import io.reactivex.CompletableEmitter

class AppEventCallback(
    private val emitter: CompletableEmitter,
    private val activity: SplashActivity,
) : CloudCallback<GetAppEventResult>() {

    override fun onSuccess(response: GetAppEventResult) {
        response.result?.let {
            CloudBannerPreferences.getInstance(activity).set(activity, it)
        }
        emitter.onComplete()
    }

    /**
     * A failed request is not passed on as an error: it completes the emitter just as success
     * does.
     */
    override fun onFail(code: Int, message: String?) {
        emitter.onComplete()
    }
}
