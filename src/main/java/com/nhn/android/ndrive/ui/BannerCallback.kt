/*
 * Passes banner info from the response to BannerController, then completes the emitter. Failures
 * also complete it, so this callback never signals an error to the waiting Completable.
 */
package com.nhn.android.ndrive.ui

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.common.banner.BannerController
import com.naver.android.ndrive.model.banner.BannerResponse
import io.reactivex.CompletableEmitter

class BannerCallback(private val emitter: CompletableEmitter) : CloudCallback<BannerResponse>() {

    public override fun onSuccess(response: BannerResponse) {
        response.bannerInfo?.let { bannerInfo ->
            BannerController.setBannerInfo(bannerInfo)
        }
        emitter.onComplete()
    }

    override fun onFail(resultCode: Int, message: String?) {
        emitter.onComplete()
    }
}
