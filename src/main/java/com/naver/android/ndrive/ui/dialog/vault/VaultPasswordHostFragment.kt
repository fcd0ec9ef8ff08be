/*
 * Runs vault password checks as a fragment with no visible UI of its own, showing child dialogs
 * and returning the outcome to its parent under the request key of the Type it was created with.
 * After onViewCreated, the flow either opens the identity-check browser activity (RESET) or starts
 * verification. Verification uses biometrics when the Type allows it and a stored key and IV
 * exist; otherwise it shows the password dialog. Results come back three ways: child-dialog
 * fragment results, the activity result, and VaultDialogViewModel's flows and LiveData. Each path
 * ends in closeFragment, after a result is posted to the parent or an error dialog is dismissed.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.vault.VaultUserVerificationBrowserActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class VaultPasswordHostFragment : NDriveBaseFragment() {

    /**
     * The action constants double as fragment-result request keys; VERIFY_RESULT, PASSWORD,
     * START_BIOMETRIC and START_RESET are keys read from or written into result bundles.
     */
    companion object {
        const val TAG = "VaultPasswordVerifyHostFragment"

        const val TYPE = "type"

        const val VERIFY_RESULT: String = "verifyResult"
        const val PASSWORD: String = "password"

        const val START_BIOMETRIC = "startBiometric"
        const val START_RESET = "startReset"

        const val ENTER_VAULT = "enterVault"
        const val ENABLE_BIOMETRIC = "enableBiometric"
        const val DEACTIVATE = "deactivate"
        const val OPEN_PHOTO_VIEWER = "openPhotoViewer"
        const val OPEN_FILE = "openFile"
        const val RETRY_ALL_TRANSFER = "retryAllTransfer"
        const val RETRY_ITEM_TRANSFER = "retryItemTransfer"
        const val UPDATE_COOKIE = "updateCookie"
        const val RESET = "reset"

        /**
         * Stores the Type as a Serializable argument; readTypeArgument reads it back with the TYPE
         * key, so the two must stay in step.
         */
        fun newInstance(type: Type): VaultPasswordHostFragment {
            return VaultPasswordHostFragment().apply {
                arguments = bundleOf(TYPE to type)
            }
        }
    }

    /**
     * Type별로 RequestKey에 대한 ActionResult를 전달해서 결과를 처리하도록 한다.
     * 비밀번호 검증과 각각의 작업은 분리한다.
     */
    enum class Type(
        val requestKey: String,
        @StringRes
        val title: Int,
        val withBiometricIfOn: Boolean
    ) {
        /**
         * Every entry's requestKey is the matching companion constant, so a caller listens on, for
         * example, ENTER_VAULT to get the result of Type.ENTER_VAULT.
         */
        ENTER_VAULT(
            requestKey = VaultPasswordHostFragment.ENTER_VAULT,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        ENABLE_BIOMETRIC(
            requestKey = VaultPasswordHostFragment.ENABLE_BIOMETRIC,
            title = R.string.settings_biopassword_enterpassword,
            withBiometricIfOn = false,
        ),

        DEACTIVATE(
            requestKey = VaultPasswordHostFragment.DEACTIVATE,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        OPEN_PHOTO_VIEWER(
            requestKey = VaultPasswordHostFragment.OPEN_PHOTO_VIEWER,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        OPEN_FILE(
            requestKey = VaultPasswordHostFragment.OPEN_FILE,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        RETRY_ALL_TRANSFER(
            requestKey = VaultPasswordHostFragment.RETRY_ALL_TRANSFER,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        RETRY_ITEM_TRANSFER(
            requestKey = VaultPasswordHostFragment.RETRY_ITEM_TRANSFER,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        UPDATE_COOKIE(
            requestKey = VaultPasswordHostFragment.UPDATE_COOKIE,
            title = R.string.settings_passcode_input,
            withBiometricIfOn = true,
        ),

        /**
         * RESET has title -1 and no password dialog: onViewCreated sends it straight to the
         * identity-check activity instead of startVerify.
         */
        RESET(
            requestKey = VaultPasswordHostFragment.RESET,
            title = -1,
            withBiometricIfOn = false,
        ),
    }

    private fun closeFragment() {
        // Removes only this host through a plain commit, so the removal is scheduled rather than
        // immediate; children in childFragmentManager go with it.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun getActivityViewModelFactory(): ViewModelProvider.Factory {
        return VaultViewModel.factory
    }

    /**
     * Scoped to the activity, so refreshUi and setBiometricDisabled affect state the hosting
     * activity shares, unlike viewModel below, which lives only as long as this fragment.
     */
    private val activityViewModel: VaultViewModel by activityViewModels { getActivityViewModelFactory() }

    /**
     * Lazy so the arguments are read on first use, after newInstance has set them; the cast fails
     * if the bundle holds no Type under TYPE.
     */
    private val type: Type by lazy { readTypeArgument() }

    private fun getDialogViewModelFactory(): ViewModelProvider.Factory {
        return VaultDialogViewModel.factory
    }

    private val viewModel: VaultDialogViewModel by viewModels { getDialogViewModelFactory() }

    private fun readTypeArgument(): Type {
        val args = nonNullArguments()
        return args.getSerializable(TYPE) as Type
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. A missing sessionKey extra, including a cancelled
     * activity with no data, goes to resetVerificationResult.
     */
    private val verificationResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val sessionKey = result.data?.getStringExtra("sessionKey")
        if (sessionKey != null) {
            // 세션키 있다면 ResetDialogFragment 띄워서 새로운 비밀번호 입력받기.
            viewModel.requestVerificationResult(sessionKey)
        } else {
            // 본인인증 취소
            viewModel.resetVerificationResult()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty container; everything the user sees comes from dialogs shown through
        // childFragmentManager.
        return FrameLayout(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors and listeners are attached before the flow starts below, so the first dialog
        // or activity result has somewhere to land.
        initViewModels()

        // 비밀번호 인증 dialog 결과 처리
        childFragmentManager.setFragmentResultListener(type.requestKey, viewLifecycleOwner) { requestKey, result ->
            onVerifyDialogResult(requestKey, result)
        }
        // 비밀번호 초기화 dialog 결과 처리
        childFragmentManager.setFragmentResultListener("VaultResetDialogFragment", viewLifecycleOwner) { requestKey, result ->
            onResetDialogResult(requestKey, result)
        }

        when(type) {
            Type.RESET -> {
                verificationResult.launch(Intent(requireContext(), VaultUserVerificationBrowserActivity::class.java))
            }
            else -> {
                startVerify()
            }
        }
    }

    private fun initViewModels() {
        // 에러 메시지
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                viewModel.error.collect { error: ErrorDialogMessage ->
                    // 금고 비활성화 3회 이상 틀렸을 때 - 로그인창 닫기
                    if (type == Type.DEACTIVATE && error.errorCode == 3605) {
                        // 진행중인 비밀번호 다이얼로그 닫기
                        val deactivateDialog = childFragmentManager.findFragmentByTag("VaultDeactivateDialogFragment")
                        if (deactivateDialog != null) {
                            childFragmentManager.beginTransaction().remove(deactivateDialog).commit()
                        }

                        // 금고 비활성화를 3회이상 틀렸을 때 - 메시지 라인
                        DialogHelper.showErrorDialog(
                            activity as BaseActivity,
                            error.serverType,
                            error.errorCode,
                            error.errorMessage
                        )
                        activityViewModel.refreshUi()
                        closeFragment()
                    } else if (error.errorCode == 3601 || error.errorCode == 3606) {
                        // 예외 케이스 - 별도 처리 없음
                    } else if (error.errorCode == 2112) {
                        // Code 2112 offers to restart identity verification instead of showing the
                        // server error.
                        showSessionErrorDialog(getString(R.string.setpassword_sessionfailed))
                    } else {
                        // Every other code shows the server's error dialog; this host stays open.
                        DialogHelper.showErrorDialog(
                            activity as BaseActivity,
                            error.serverType,
                            error.errorCode,
                            error.errorMessage
                        )
                    }
                }
            }

            // 지문인식 정보변경으로 비밀번호 재등록 유도
            launch {
                viewModel.bioPasswordFailed.collect {
                    // Only a toast; the next step is left to the actionResult handling.
                    ToastUtils.toast(R.string.error_biopassword_passwordchanged, 0)
                }
            }

            // 본인인증 결과 처리
            launch {
                viewModel.verificationResult.collect { sessionKey: String? ->
                    if (sessionKey == null) {
                        // 인증이 완료되지 않은 경우 처리
                        activityViewModel.refreshUi()
                        CommonAlertDialogFragment.Builder()
                            .setTitle(getString(R.string.error_authidentity_failed))
                            .setMessage(getString(R.string.error_authidentity_failed_desc))
                            .setLinkButton(getString(R.string.help_authidentity_error)) {
                                startActivity(
                                    WebBrowserUtil.getNewWebBrowserIntent(
                                        requireContext(),
                                        DriveUrls.getRedirectionUrl("4").toString()
                                    )
                                )
                            }
                            .setPositiveButton(getString(R.string.dialog_button_ok))
                            .setDismissListener({ closeFragment() })
                            .setCancelable(false)
                            .show(childFragmentManager)
                    } else {
                        // 인증 완료 후 사용자의 새로운 비밀번호를 입력하세요 다이얼로그 띄우기
                        VaultPasswordResetDialogFragment.newInstance(sessionKey).show(childFragmentManager, "VaultResetDialogFragment")
                    }
                }
            }
        }

        viewModel.actionResult.observe(viewLifecycleOwner) { result: VaultDialogViewModel.ActionResult? ->
            hideProgress()
            onActionResult(result)
        }
    }

    private fun onActionResult(result: VaultDialogViewModel.ActionResult?) {
        // A null result counts as a failure.
        if (result != null && result.verified) {
            // 성공
            val requestKey = type.requestKey
            // Writes into this fragment's own arguments so the parent receives TYPE plus the
            // result and any extras the caller put in; the bundleOf fallback only applies when
            // arguments is null.
            arguments?.apply {
                putBoolean(VERIFY_RESULT, true)
                putString(PASSWORD, result.password)
            }
            setFragmentResult(requestKey, arguments ?: bundleOf(VERIFY_RESULT to true, PASSWORD to result.password))
            closeFragment()
        } else if (childFragmentManager.findFragmentByTag("VaultDeactivateDialogFragment") == null) {
            // 비밀번호 창 다시 띄우기
            launchPasswordInputDialog()
        }
    }

    private fun startVerify() {
        lifecycleScope.launch {
            // Both values must be non-null before the Base64 DEFAULT decoding; if either is
            // missing the user falls back to typing the password.
            val (value, iv) = viewModel.getBiometricKey() to viewModel.getBiometricIv()
            if (type.withBiometricIfOn && value != null && iv != null) {
                // 지문 로그인 표시하기
                startBiometricAuth(activity as BaseActivity, Base64.decode(value, Base64.DEFAULT), Base64.decode(iv, Base64.DEFAULT))
            } else {
                launchPasswordInputDialog()
            }
        }
    }

    /**
     * The parameter lets callers force biometrics off. It is then ANDed with a fresh check that
     * the key and IV still exist, so the dialog never offers biometrics that cannot start.
     */
    private fun launchPasswordInputDialog(
        withBiometricIfOn: Boolean = type.withBiometricIfOn,
    ) {
        lifecycleScope.launch {
            val withBiometricIfOn = withBiometricIfOn &&
                viewModel.getBiometricKey() != null &&
                viewModel.getBiometricIv() != null
            // Every Type uses the tag "VaultDeactivateDialogFragment", which onActionResult and
            // the 3605 handler look up.
            VaultPasswordDialogFragment.newInstance(type, withBiometricIfOn).show(childFragmentManager, "VaultDeactivateDialogFragment")
        }
    }

    private fun onVerifyDialogResult(requestKey: String, result: Bundle) {
        // Checked in order: cancel, then START_BIOMETRIC, then START_RESET; a bundle with none of
        // these flags is ignored.
        if (result.getBoolean("is_canceled")) {
            // 종료
            activityViewModel.refreshUi()
            // 결과 전달
            val requestKey = type.requestKey
            // Cancellation still reaches the parent, with VERIFY_RESULT false and no password.
            arguments?.putBoolean(VERIFY_RESULT, false)
            setFragmentResult(requestKey, arguments ?: bundleOf(VERIFY_RESULT to false))
            closeFragment()
        } else if (result.getBoolean(START_BIOMETRIC)) {
            // 지문 인식 시작
            lifecycleScope.launch {
                val (value, iv) = viewModel.getBiometricKey() to viewModel.getBiometricIv()
                // The key or IV can disappear between showing the dialog and tapping the biometric
                // option, so only a generic error toast is shown then.
                if (value != null && iv != null) {
                    startBiometricAuth(activity as BaseActivity, Base64.decode(value, Base64.DEFAULT), Base64.decode(iv, Base64.DEFAULT))
                } else {
                    ToastUtils.toast(R.string.dialog_message_unknown_error, 0)
                }
            }
        } else if (result.getBoolean(START_RESET)) {
            // 비밀번호 초기화 시작
            verificationResult.launch(Intent(requireContext(), VaultUserVerificationBrowserActivity::class.java))
        }
    }

    private fun onResetDialogResult(requestKey: String, result: Bundle) {
        // sessionError
        if (result.getBoolean("sessionError")) {
            // On a session error this host stays open behind the session error dialog; any other
            // result means the reset dialog finished, so the host closes.
            showSessionErrorDialog(getString(R.string.setpassword_failed))
        } else {
            closeFragment()
        }
    }

    /**
     * 암호화된키 & IV 값을 이용해 지문인식을 시작하는 메소드
     *
     * @param activity   UI 표시될 activity
     * @param encryptKey 암호화된키
     * @param ivValue    복호화를 위한 iv값
     */
    fun startBiometricAuth(activity: BaseActivity, encryptKey: ByteArray, ivValue: ByteArray) {
        // The three callbacks correspond to a decrypted password, a cancelled prompt and changed
        // biometric data; each one leads either to server verification or back to the password
        // dialog.
        VaultDialogHelper.requestBiometricAuth(
            this,
            encryptKey,
            ivValue,
            { password ->
                onBiometricPasswordEntered(activity, password)
            },
            {
                onBiometricCanceled()
            },
            {
                onBiometricInfoChanged()
            }
        )
    }

    /**
     * 지문 인식 후 저장된 비밀번호로 금고 검증 처리
     * @param activity   UI 표시될 activity
     * @param password 생체인증을 통해 복호화한 비밀번호
     */
    private fun onBiometricPasswordEntered(activity: BaseActivity, password: String) {
        // Hidden again by the actionResult observer once the view model reports.
        activity.showProgress()

        if (type == Type.DEACTIVATE) {
            // DEACTIVATE sends the password to requestDeactivate, and every other Type to
            // requestVerify with true; both are expected to report through actionResult.
            viewModel.requestDeactivate(password)
        } else {
            viewModel.requestVerify(password, true)
        }
    }

    /**
     * 지문 인식 취소 시 비밀번호 인증창 다시 보여주기
     */
    private fun onBiometricCanceled() {
        // Uses the Type's default, so the dialog may still offer biometrics.
        launchPasswordInputDialog()
    }

    /**
     * 지문 인식 오류 시 비밀번호 인증창 다시 보여주기
     */
    private fun onBiometricInfoChanged() {
        ToastUtils.toast(R.string.error_biopassword_bioinfochanged, 0)

        // 지문 인식 설정 해제
        activityViewModel.setBiometricDisabled()

        // 지문인식 정보 변경 - 비밀번호로 다시 로그인 안내
        launchPasswordInputDialog(false)
    }

    /**
     * 유효하지 않은 세션입니다 메시지 다시 띄우기
     */
    private fun showSessionErrorDialog(message: String) {
        // Dismissal closes this host; the positive button starts identity verification through
        // launchVerification.
        CommonAlertDialogFragment.Builder()
            .setTitle(message)
            .setMessage(getString(R.string.error_setpassword_expired))
            .setPositiveButton(getString(R.string.reset_password), { input, isChecked -> launchVerification(input, isChecked) })
            .setNegativeButton(getString(R.string.dialog_cancel))
            .setDismissListener({ closeFragment() }, true)
            .show(childFragmentManager)
    }

    /**
     * 본인인증 시작 이벤트 전달
     * 본인인증 결과를 ResetDialogFragment에 전달해서 새로운 비밀번호 입력하게 한다.
     */
    private fun launchVerification(input: String?, isChecked: Boolean?) {
        // Both parameters are ignored; this only launches the same browser activity as RESET,
        // whose result is handled by the verificationResult callback.
        verificationResult.launch(Intent(requireContext(), VaultUserVerificationBrowserActivity::class.java))
    }
}
