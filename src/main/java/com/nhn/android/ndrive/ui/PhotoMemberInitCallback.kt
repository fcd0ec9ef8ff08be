/*
 * Applies photo member init data for SplashActivity. It sets the thumbnail domain, copies profile
 * and banner fields into user preferences, and records the sync-fail flag. It then decides whether
 * sync state must be cleared before the sync work is enqueued. The emitter completes on every
 * path, including failure.
 */
package com.nhn.android.ndrive.ui

import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.PhotoMemberInitData
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.sync.initializer.SyncPreferences.INSTANCE as SyncPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.url.Domain
import io.reactivex.CompletableEmitter
import kotlinx.coroutines.launch
import timber.log.Timber

class PhotoMemberInitCallback(
    private val activity: SplashActivity,
    private val emitter: CompletableEmitter,
) : CloudCallback<PhotoMemberInitData>() {

    public override fun onSuccess(response: PhotoMemberInitData) {
        // Both the NPHOTO success check and a non-null resultValue are required. Otherwise nothing
        // is stored, no sync work is enqueued, and only the emitter completes.
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PhotoMemberInitData::class.java)
            && response.resultValue != null
        ) {
            response.resultValue?.let { resultValue ->
                resultValue.memberInfo?.let { memberInfo ->
                    if (memberInfo.thumbdomain.isNullOrBlank()) {
                        Timber.tag("PhotoMemberInfo").e("Thumbnail domain is empty. \n%s", response)
                    } else {
                        Domain.thumb = "https://${memberInfo.thumbdomain}"
                    }

                    UserPreferences.getInstance(activity.applicationContext).let {
                        it.turnOnBanner = memberInfo.turnOnBannerEvent
                        it.userNickname = memberInfo.nickname
                        it.naverProfileImageUrl = memberInfo.profileimageurl
                    }
                }
            }
            // Only the exact string "Y" marks a sync-fail user; a missing value or any other
            // string sets the flag to false.
            SyncPreferences.isSyncFailUser = response.resultValue?.isSyncFailUser == "Y"
            Timber.tag("UserCS").d("\ub3d9\uae30\ud654\ubd88\uac00\ub2a5 : ${SyncPreferences.isSyncFailUser}")
            if (SyncPreferences.isSyncFailUser) {
                Timber.tag("UserCS").i("\ub3d9\uae30\ud654\ubd88\uac00\ub2a5 : ${SyncPreferences.isSyncFailUser}")
            }

            // A missing version counts as 0, so it never triggers the reset branch.
            val forceSyncVersion = response.resultValue?.forceSyncVersion ?: 0L
            Timber.tag("UserCS").d("\ub3d9\uae30\ud654\ucd08\uae30\ud654 : $forceSyncVersion")
            // A server version above the stored one, e.g. 3 against 2, stores 3, zeroes the reset
            // count, clears sync state and then enqueues. An equal or lower one, such as 2 against
            // 2, only enqueues.
            if (SyncPreferences.forceSyncVersion < forceSyncVersion) {
                SyncPreferences.forceSyncVersion = forceSyncVersion
                SyncPreferences.syncResetCount = 0

                Timber.tag("UserCS").i("\ub3d9\uae30\ud654\ucd08\uae30\ud654 ResetSequence : ${SyncPreferences.forceSyncVersion}, ${SyncPreferences.syncResetCount}")
                // syncClear and enqueue run in order inside one coroutine on the activity's
                // lifecycle scope. emitter.onComplete below does not wait for either of them.
                activity.lifecycleScope.launch {
                    activity.syncClear()
                    activity.syncWorkManager.enqueue()
                }
            } else {
                activity.syncWorkManager.enqueue()
            }
        }
        emitter.onComplete()
    }

    override fun onFail(code: Int, message: String?) {
        Timber.d("requestPhotoMemberInitData onFail %s", message)
        emitter.onComplete()
    }
}
