/*
 * Stores the PUSH_AD consent value from a term response into user preferences when it is present,
 * then completes the emitter. A missing value stores nothing, and a failed request is only logged;
 * both still complete.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.model.user.GetTermResponse
import com.naver.android.ndrive.prefs.UserPreferences
import io.reactivex.CompletableEmitter
import timber.log.Timber

class PushAdsCallback(private val emitter: CompletableEmitter, private val activity: SplashActivity) : CloudCallback<GetTermResponse>() {
    public override fun onSuccess(response: GetTermResponse) {
        response.result?.PUSH_AD?.let {
            UserPreferences.getInstance(activity.application).setPushAdsAccepted(it)
        }
        emitter.onComplete()
    }

    public override fun onFail(code: Int, message: String?) {
        Timber.d("requestPushAds() FAILED. code=%d, message=%s", code, message)
        emitter.onComplete()
    }
}
