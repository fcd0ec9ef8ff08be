/*
 * Shows the vault's restriction, confirmation and payment dialogs, and runs the strong-biometric
 * prompts that protect a vault password. The object keeps no state: each method builds its dialog
 * or prompt, shows it right away, and reports back only through the callbacks it was given.
 * encryptWithBiometric ties an encrypt-mode cipher to the prompt and returns the encrypted
 * password and IV as Base64 strings. requestBiometricAuth runs the reverse: it builds a
 * decrypt-mode cipher from an IV and decrypts a byte array after authentication. The restriction
 * path hands its downgrade case to showVaultStatusAlertDialog.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.content.Context
import android.text.Html
import android.util.Base64
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.preferences.RestrictionStatus
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.GradientButtonDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.CryptoManager
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import timber.log.Timber
import java.security.GeneralSecurityException
import javax.crypto.Cipher

object VaultDialogHelper {

    /**
     * The branches are checked in order, so a disabled status wins over any restriction status. An
     * enabled status whose restriction is neither DOWNGRADE nor OVER_QUOTA shows nothing and never
     * finishes the activity. finishOnDismiss applies only to the disabled case, and finishOnAction
     * applies to the other two.
     */
    fun showRestrictDialog(
        activity: FragmentActivity,
        status: VaultViewModel.RestrictStatus,
        finishOnAction: Boolean,
        finishOnDismiss: Boolean = true,
        screen: String
    ) {
        when {
            !status.enabled -> {
                // Case: 비활성화 상태
                CommonAlertDialogFragment.Builder()
                    .setTitle(activity.getString(R.string.dialog_lockedfolder_viewer_error))
                    .setMessage(activity.getString(R.string.dialog_lockedfolder_viewer_error_desc))
                    .setPositiveButton(activity.getString(R.string.gotosettings)) { _, _ ->
                        activity.startActivity(SettingVaultActivity.createIntent(activity))
                    }
                    .setDismissListener { if (finishOnDismiss) activity.finish() }
                    .show(activity.supportFragmentManager)
            }

            // If status.status is neither REQUIRE_PAY nor REQUIRE_UPGRADE,
            // showVaultStatusAlertDialog returns without a dialog, so this finish callback never
            // runs.
            status.restrictionStatus == RestrictionStatus.DOWNGRADE -> {
                // Case: 다운그레이드 상태
                showVaultStatusAlertDialog(activity, activity.supportFragmentManager, status.status, screen) {
                    if (finishOnAction) activity.finish()
                }
            }

            // The callback ignores its argument, so the activity finishes only because of
            // finishOnAction.
            status.restrictionStatus == RestrictionStatus.OVER_QUOTA -> {
                // Case: 용량 초과
                TaskBlockedDialogOpener.showTaskNotice(activity, "none") { _ ->
                    if (finishOnAction) activity.finish()
                }
            }
        }
    }

    /**
     * The password is encrypted only inside onAuthenticationSucceeded, with the cipher that the
     * prompt unlocked. Kotlin's toByteArray() uses UTF-8 here, which matches the String(bytes)
     * decoding in requestBiometricAuth.
     */
    fun encryptWithBiometric(
        activity: FragmentActivity,
        password: String,
        onSuccess: (key: String, iv: String) -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Timber.d("devuser, onAuthenticationError() called with: errorCode = $errorCode, errString = $errString")
                // When onFailure is null, errors are only logged: no dialog is shown and nothing
                // is reported to the caller.
                if (onFailure != null) {
                    when (errorCode) {
                        // A cancel by the user or a tap on the negative button counts as a quiet
                        // failure and shows no alert.
                        BiometricPrompt.ERROR_USER_CANCELED,
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                            onFailure.invoke()
                        }
                        else -> {
                            // Only ERROR_NO_BIOMETRICS gets the app's own message; every other
                            // code shows the system's errString.
                            val message = when (errorCode) {
                                BiometricPrompt.ERROR_NO_BIOMETRICS -> activity.getString(R.string.error_biopassword_notregistered)
                                else -> errString
                            }
                            CommonAlertDialogFragment.Builder()
                                .setTitle(activity.getString(R.string.error_biopassword_cannotused))
                                .setMessage(message)
                                .setPositiveButton(activity.getString(R.string.dialog_button_ok))
                                .setDismissListener {
                                    // The caller hears of the failure only after the user closes
                                    // the alert, not when the error arrives.
                                    onFailure.invoke()
                                }
                                .show(activity.supportFragmentManager)
                        }
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The IV is read from the same cipher after doFinal because it comes from the
                // cipher's initialisation, and decryption needs it.
                val encryptedData = result.cryptoObject?.cipher?.doFinal(password.toByteArray())
                val iv = result.cryptoObject?.cipher?.iv
                // Base64.DEFAULT wraps long output and ends with a newline, so whatever decodes
                // these strings must accept line breaks.
                if (encryptedData != null && iv != null) {
                    onSuccess(
                        Base64.encodeToString(encryptedData, Base64.DEFAULT),
                        Base64.encodeToString(iv, Base64.DEFAULT)
                    )
                } else {
                    // If the crypto object or cipher is missing, failure is reported without any
                    // alert.
                    onFailure?.invoke()
                }
            }
        }
        val biometricPrompt = BiometricPrompt(activity, callback)

        // PromptInfo 생성
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setTitle(activity.getString(R.string.biometric_unlock))
            .setDescription(activity.getString(R.string.biometric_guide))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build()
        // The cipher is wrapped in a CryptoObject so the prompt unlocks it only after a
        // BIOMETRIC_STRONG authentication.
        val cipher = CryptoManager(Cipher.ENCRYPT_MODE).cipher
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    /**
     * There are three outcomes. onSuccess receives the decrypted password, onError covers a cancel
     * or a biometric error, and onKeyInvalidated covers a cipher that cannot be set up or cannot
     * decrypt.
     */
    fun requestBiometricAuth(
        fragment: NDriveBaseFragment,
        key: ByteArray,
        iv: ByteArray,
        onSuccess: (password: String) -> Unit,
        onError: () -> Unit,
        onKeyInvalidated: () -> Unit,
    ) {
        val cryptoManager = CryptoManager(Cipher.DECRYPT_MODE, iv)
        // The cipher is checked before the prompt appears, so a broken key never asks the user to
        // authenticate for nothing.
        if (cryptoManager.hasError) {
            onKeyInvalidated()
            return
        }

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Timber.d("devuser, onAuthenticationError() called with: errorCode = $errorCode, errString = $errString")
                // Unlike the encrypt path, onError is required, so every error code reaches the
                // caller.
                when (errorCode) {
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        onError.invoke()
                    }
                    else -> {
                        val message = when (errorCode) {
                            // Lockout and missing biometrics get the app's own messages; for
                            // example, ERROR_LOCKOUT shows error_biopassword_failed_trypassword1.
                            BiometricPrompt.ERROR_LOCKOUT -> fragment.getString(R.string.error_biopassword_failed_trypassword1)
                            BiometricPrompt.ERROR_NO_BIOMETRICS -> fragment.getString(R.string.error_biopassword_failed_trypassword2)
                            else -> errString
                        }
                        // The alert is attached to the fragment's childFragmentManager, so it
                        // belongs to that fragment.
                        CommonAlertDialogFragment.Builder()
                            .setTitle(fragment.getString(R.string.error_biopassword_cannotused))
                            .setMessage(message)
                            .setPositiveButton(fragment.getString(R.string.dialog_button_ok))
                            .setDismissListener {
                                onError.invoke()
                            }
                            .show(fragment.childFragmentManager)
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                try {
                    val cipher = result.cryptoObject?.cipher
                    // A null cipher leaves decryptedData null, which sends the flow to onError
                    // rather than onKeyInvalidated.
                    val decryptedData = cipher?.doFinal(key)

                    if (decryptedData != null) {
                        onSuccess(String(decryptedData))
                    } else {
                        onError.invoke()
                    }
                } catch (e: GeneralSecurityException) {
                    onKeyInvalidated()
                }
            }
        }

        // PromptInfo 생성
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setTitle(fragment.getString(R.string.biometric_unlock))
            .setDescription(fragment.getString(R.string.biometric_guide))
            .setNegativeButtonText(fragment.getString(R.string.cancel))
            .build()

        BiometricPrompt(fragment, callback).authenticate(promptInfo, BiometricPrompt.CryptoObject(cryptoManager.cipher))
    }

    /**
     * count is used as the format argument of the title, and the message resource is parsed as
     * HTML. Only the red positive button calls onPositive, and cancel has no callback.
     */
    fun showDeleteDialog(
        fragmentManager: FragmentManager,
        count: String,
        onPositive: () -> Unit,
    ) {
        // The application context is used, so only a FragmentManager is needed and no activity
        // reference is kept.
        val context = NaverNDriveApplication.context
        CommonAlertDialogFragment.Builder()
            .setTitle(context.getString(R.string.dialog_message_file_delete, count))
            .setMessage(Html.fromHtml(context.getString(R.string.dialog_delete_fromlockedfolder)))
            .setNegativeButton(context.getString(R.string.dialog_cancel))
            .setPositiveButton(
                context.getString(R.string.description_delete),
                { _, _ -> onPositive() },
                positiveColor = ContextCompat.getColor(context, R.color.font_red)
            )
            .show(fragmentManager)
    }

    /**
     * 보관함-일반 이동, 보관함-일반 복사 시 표시되는 다이얼로그를 띄웁니다.
     * "다시 보지 않기" 체크 여부는 [onPositive]로 전달됩니다.
     */
    fun showFolderPickingActionDialog(
        fragmentManager: FragmentManager,
        type: ActionType,
        onPositive: (dontShowAnymore: Boolean) -> Unit,
    ) {
        // The checkbox starts unchecked. The positive listener's second argument is the checkbox
        // state, which is passed on as dontShowAnymore, and cancel reports nothing.
        val context = NaverNDriveApplication.context
        CommonAlertDialogFragment.Builder()
            .setTitle(context.getString(type.titleRes))
            .setMessage(context.getString(type.messageRes))
            .setCheckbox(context.getString(R.string.upload_restricted_dont_show_anymore), false)
            .setPositiveButton(
                title = context.getString(type.positiveRes),
                listener = { _, isChecked -> onPositive(isChecked) },
            )
            .setNegativeButton(context.getString(R.string.dialog_button_cancel))
            .show(fragmentManager)
    }

    /**
     * Each of the three constants bundles the title, the message and the positive-button string
     * resources used by showFolderPickingActionDialog.
     */
    enum class ActionType(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val positiveRes: Int,
    ) {
        MOVE_FROM_VAULT(R.string.dialog_move_fromlockedfolder, R.string.dialog_move_fromlockedfolder_desc, R.string.bottom_file_menu_move),
        COPY_FROM_VAULT(R.string.dialog_copy_fromlockedfolder, R.string.dialog_copy_fromlockedfolder_desc, R.string.bottom_file_menu_copy),
        MOVE_TO_VAULT(R.string.dialog_move_lockedfolder, R.string.dialog_move_lockedfolder_desc, R.string.bottom_file_menu_move);
    }

    /**
     * Only REQUIRE_PAY and REQUIRE_UPGRADE show the dialog. Any other status, null included,
     * returns early without logging and without calling onDismiss. Tapping the positive button
     * logs an upgrade event and opens the purchase or agreement flow with "pay.lockedfolder".
     */
    fun showVaultStatusAlertDialog(
        context: Context?,
        fragmentManager: FragmentManager,
        status: VaultStatus?,
        screen: String,
        onDismiss: (() -> Unit)? = null,
    ) {
        // A null context returns before any event or dialog, so onDismiss is not called in this
        // case either.
        context ?: return

        val message1: String
        val message2: String
        // Both messages are assigned in each dialog branch, and the else branch returns, so the
        // compiler sees them as definitely assigned below.
        when (status) {
            VaultStatus.REQUIRE_PAY -> {
                message1 = context.getString(R.string.dialog_lockedfolder_cannotuse_free)
                message2 = context.getString(R.string.dialog_lockedfolder_cannotuse_free2)
            }

            VaultStatus.REQUIRE_UPGRADE -> {
                message1 = context.getString(R.string.dialog_lockedfolder_cannotuse_80gb)
                message2 = context.getString(R.string.dialog_lockedfolder_cannotuse_80gb2)
            }

            else -> return
        }
        // The block event is logged only once a dialog is certain to be shown, before it appears.
        Nds.event(screen, "dialog", "error_lockedfolder_block")
        GradientButtonDialog.showDialog(
            fragmentManager = fragmentManager,
            title = context.getString(R.string.dialog_lockedfolder_cannotuse),
            description = message1,
            subDescription = message2,
            negativeTitle = context.getString(R.string.dialog_cancel),
            positiveTitle = context.getString(R.string.buy_payment_item),
            onClickNegative = {},
            onClickPositive = {
                Nds.event(screen, "dialog", "lockedfolder_block_upgrade")
                SpaceUtils.showVaultPurchaseOrAgreement(context, "pay.lockedfolder")
            },
            onDismissListener = {
                onDismiss?.invoke()
            }
        )
    }

}
