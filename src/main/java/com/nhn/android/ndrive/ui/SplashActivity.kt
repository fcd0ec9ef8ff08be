/*
 * Start screen that signs the user in if needed, fetches the user, then gathers start-up data
 * before opening the next screen. Sign-in results come back through loginCallback, registered in
 * onCreate and removed in onDestroy. The user answer arrives through the view model's LiveData: it
 * sends the user to the terms screen when the terms are not accepted, and on to requestStartInfo
 * otherwise. requestStartInfo runs seven requests at once and continues when all have ended,
 * whether they succeeded or failed. startNextActivity then starts the next screen in a new task
 * and finishes this one.
 */
package com.nhn.android.ndrive.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.naver.android.ndrive.api.ApiCommonRepository
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.ApiFamilyRepository
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.IntentConstants
import com.naver.android.ndrive.core.databinding.SplashActivityBinding
import com.naver.android.ndrive.data.UserInfoViewModel
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.push.NPush
import com.naver.android.ndrive.sync.domain.usecase.SyncClearUseCase
import com.naver.android.ndrive.sync.initializer.SyncWorkManager
import com.naver.android.ndrive.ui.InternalNavActivity
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.agreement.NaverCloudAgreementActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.utils.ActivityWhitelist
import com.naver.android.ndrive.utils.GateKeeper
import com.rennedex.mybox.base.login.LoginCallback
import com.rennedex.mybox.base.login.NaverLogin
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/**
 * 앱의 시작 화면.
 * 로그인되어 있지 않으면 로그인 화면을 띄우고, 로그인되어 있으면 사용자 정보와 시작에 필요한 정보(이벤트, 배너, 쿼타,
 * 가족 저장공간, 상품, 사진 회원, 광고 푸시 동의)를 받은 뒤 다음 화면(기본: 메인 탭)으로 넘어간다.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var syncWorkManager: SyncWorkManager

    @Inject
    lateinit var syncClear: SyncClearUseCase

    private val binding: SplashActivityBinding by lazy { SplashActivityBinding.inflate(layoutInflater) }

    /**
     * The view model is created on first access, which is observeUserInfo in onCreate.
     */
    private val userInfoViewModel: UserInfoViewModel by ViewModelLazy(
        UserInfoViewModel::class,
        DefaultViewModelStore2(this),
        DefaultViewModelFactory1(this),
        DefaultViewModelExtras3(null, this),
    )

    /**
     * Holds the start-info subscription so that onDestroy can cancel it; anything added after
     * dispose is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only the result of the sign-in screen that this activity opened is handled here.
     */
    private val loginCallback = object : LoginCallback {
        override fun onLoginEvent(loginResult: NaverLogin.LoginResult) {
            // SUCCESS, SKIPPED and ACCOUNT_CHANGED all go on to fetch the user; every other result
            // closes this screen.
            when (loginResult) {
                NaverLogin.LoginResult.SUCCESS,
                NaverLogin.LoginResult.SKIPPED,
                NaverLogin.LoginResult.ACCOUNT_CHANGED,
                -> requestUserInfo()
                else -> finish()
            }
        }

        override fun onLogoutEvent(loginResult: NaverLogin.LoginResult) {}

        override fun sendAgeInfo(age: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The callback and the observers are set before either branch below starts the work that
        // answers through them.
        NaverLogin.addCallback(loginCallback)
        observeUserInfo()

        // A user who is already signed in skips the sign-in screen.
        if (NaverLogin.isLoggedIn) {
            requestUserInfo()
        } else {
            NaverLogin.requestLoginActivity(this)
        }
    }

    override fun onDestroy() {
        NaverLogin.removeCallback(loginCallback)
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // The login result reaches loginCallback through NaverLogin.
            NaverLogin.handleLoginActivityResult(requestCode, resultCode) -> Unit
            // Only the terms screen this activity started uses this request code; other results go
            // to the superclass.
            requestCode == NaverCloudAgreementActivity.REQUEST_CODE -> {
                // Without agreeing to the terms the service can't be used.
                if (resultCode == RESULT_OK) requestUserInfo() else finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Push data left by an earlier account is cleaned up before NPush.register, and then the user
     * request starts; its answer arrives in the observers set in observeUserInfo. This runs at
     * start when the user is already signed in, after sign-in, and after the terms screen returns
     * OK.
     */
    private fun requestUserInfo() {
        deletePreviousDeviceInfo()
        NPush.register(this)
        userInfoViewModel.requestGetRegisterUserInfo()
    }

    private fun observeUserInfo() {
        userInfoViewModel.onUserResponseSuccess.observe(this) { response ->
            if (response.result?.acceptTerms == false) {
                NaverCloudAgreementActivity.startActivityForResult(this)
            } else {
                requestStartInfo()
            }
        }
        userInfoViewModel.onUserResponseInvalidate.observe(this) {
            // An invalid user gets a dialog, and this path does not go on to the next screen.
            DialogHelper.showDialog(this, DialogType.CantUseService)
        }
        // Without a fresh user the stored one is used; the main screen refreshes it again.
        userInfoViewModel.onUserResponseApiFail.observe(this) { requestStartInfo() }
        userInfoViewModel.onUserResponseNetworkFail.observe(this) { requestStartInfo() }
    }

    /**
     * A push registration left by another account is removed from the server, so its pushes stop.
     */
    private fun deletePreviousDeviceInfo() {
        val appPreferences = AppPreferences.getInstance(applicationContext)
        val pushLoginId = appPreferences.pushLoginId
        val pushType = appPreferences.pushType
        val registrationId = appPreferences.pushRegistrationId
        // Nothing to do when no earlier push account is stored, or when it is the account now
        // signed in.
        if (pushLoginId.isNullOrEmpty() || pushLoginId == NaverLogin.getLoginId()) return
        // The server delete needs both the type and the registration id, but the local push data
        // is reset either way.
        if (!pushType.isNullOrEmpty() && !registrationId.isNullOrEmpty()) {
            // enqueue returns at once and the outcome goes to DeleteDeviceInfoCallback, so
            // start-up doesn't wait for the delete.
            ApiConfigApis.client.deleteDeviceInfo(pushType, registrationId).enqueue(DeleteDeviceInfoCallback())
        }
        appPreferences.resetPush()
    }

    /**
     * Every callback completes its emitter on success and on failure, so the next screen opens once
     * all requests have answered.
     */
    private fun requestStartInfo() {
        // The versionName is sent with the event and banner requests.
        val appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        val commonRepository = ApiCommonRepository()
        // Each Completable sends its request when subscribed, and mergeArray subscribes to all of
        // them at once, so the seven requests run in parallel. The next screen opens when every
        // emitter has completed.
        disposables.add(
            Completable.mergeArray(
                Completable.create { ApiCommonRepository().getAppEvent(appVersion).enqueue(AppEventCallback(it, this)) },
                Completable.create { commonRepository.fetchBanners(appVersion).enqueue(BannerCallback(it)) },
                Completable.create { ApiQuotaApis.client.getQuota("F").enqueue(DiskSpaceCallback(it, this)) },
                Completable.create { ApiFamilyRepository().getFamilyStorageInfo().enqueue(FamilyStorageCallback(it, this)) },
                Completable.create { EmsApis.client.callPayUserInfo().enqueue(PayUserInfoCallback(this, it)) },
                Completable.create { PhotoCommonLegacyRepository().requestPhotoMemberInitData().enqueue(PhotoMemberInitCallback(this, it)) },
                Completable.create { ApiUserApis.client.getTerm("PUSH_AD").enqueue(PushAdsCallback(it, this)) },
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ startNextActivity() }, { error ->
                    Timber.w(error, "requestStartInfo()")
                    // An error also moves on, so start-up never stalls; because mergeArray stops
                    // at the first error, this can happen before the other requests answer.
                    startNextActivity()
                }),
        )
    }

    /**
     * Opens the screen named by "next_activity" (the main tabs by default) with this intent's
     * extras. Another screen is opened only when an internal hop vouches for it or it is on the
     * whitelist.
     */
    private fun startNextActivity() {
        // The requests may answer after this screen has started finishing; then nothing is opened.
        if (isFinishing) return
        val nextName = intent.getStringExtra(InternalNavActivity.EXTRA_NEXT_ACTIVITY)
        val fromInternal = GateKeeper.validate(intent.getStringExtra(InternalNavActivity.FROM_INTERNAL))
        // The name from the intent is used only if the FROM_INTERNAL extra passes
        // GateKeeper.validate or the whitelist allows the name. Otherwise, and when no name is
        // given, the main tabs open.
        val nextClassName = if (nextName != null && (fromInternal || ActivityWhitelist.INSTANCE.isAllowed(nextName))) {
            nextName
        } else {
            MainTabActivity::class.java.name
        }

        // The intent is copied, so its action, data and remaining extras, FROM_INTERNAL included,
        // reach the next screen; only the next-activity name is removed.
        val nextIntent = Intent(intent).apply {
            setClassName(this@SplashActivity, nextClassName)
            removeExtra(InternalNavActivity.EXTRA_NEXT_ACTIVITY)
            putExtra(IntentConstants.EXTRA_IS_REFRESH_BADGE_COUNT, true)
            // NEW_TASK with CLEAR_TASK replaces the whole task, so back from the next screen
            // doesn't return here; any flags from the original intent are overwritten.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(nextIntent)
        // Zero animations make the switch from this screen to the next one instant.
        overridePendingTransition(0, 0)
        finish()
    }
}
