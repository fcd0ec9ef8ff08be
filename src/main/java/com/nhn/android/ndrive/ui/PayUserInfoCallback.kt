/*
 * Copies paid-user info into product and settings preferences when the result code is 0, then
 * completes the emitter. Any other code, a null result or a failed request stores nothing and
 * still completes.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.data.model.home.GetPayUserInfo
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import io.reactivex.CompletableEmitter

class PayUserInfoCallback(private val activity: SplashActivity, private val emitter: CompletableEmitter) : CloudCallback<GetPayUserInfo>() {
    public override fun onSuccess(response: GetPayUserInfo) {
        // Only result code 0 counts as success here; this callback does not use an
        // ApiHelper.isSuccess check.
        if (response.resultCode == 0) {
            response.result?.let { info ->
                UserPreferences.getProduct(activity.applicationContext).setGetPayUserInfo(info)
                SettingsPreferences.getInstance(activity.applicationContext).setPaymentRemainedDays(info.expireDays)
            }
        }
        emitter.onComplete()
    }

    override fun onFail(code: Int, message: String?) {
        emitter.onComplete()
    }
}
