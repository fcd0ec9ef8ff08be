/*
 * Runs the settings screen that turns the locked vault folder on or off, changes its password and
 * toggles biometric unlock. VaultViewModel drives the screen: uiModel emissions set the checkboxes
 * and which rows are visible, vaultStatus is cached for the activation click, and
 * askForBiometricOption events offer biometric setup and may then open the vault folder. Clicks
 * start dialogs or VaultPasswordHostFragment instances, whose results return through fragment
 * result listeners keyed by request type, or through onDialogClick for alert dialogs.
 * openVaultFolder is the shared exit, and it finishes this screen instead while
 * VaultLockDownTimeTracker reports on.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.core.view.isVisible
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.core.databinding.SettingVaultActivityBinding
import com.naver.android.ndrive.data.preferences.VaultPreferences
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultActivateDialogFragment
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordChangeDialogFragment
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.vault.VaultBaseActivity
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle

class SettingVaultActivity : VaultBaseActivity() {
    private lateinit var binding: SettingVaultActivityBinding
    /**
     * Obtained through the viewModels delegate with VaultViewModel.factory, so it is scoped to
     * this activity and outlives configuration changes.
     */
    private val viewModel by viewModels<VaultViewModel> { VaultViewModel.factory }
    /**
     * Last status seen from viewModel.vaultStatus, read only by the vault checkbox click; it is
     * null until the first emission, and null falls through to the activation dialog branch.
     */
    private var tempStatus: VaultStatus? = null

    override fun isRestrictedToEnter(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in recent apps; it is
        // applied unless the VAULT_SCREEN_SECURE developer option is on.
        if (!DeveloperOptions.VAULT_SCREEN_SECURE.isOn) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // binding must be assigned before the observers and click listeners below can write to its
        // views, since it is lateinit.
        binding = SettingVaultActivityBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)

        initViewModel()
        // Registered in onCreate with this activity as lifecycle owner, so results from password
        // fragments are picked up once the activity is started again, including after recreation.
        registerFragmentResultListeners()
        setupActionbar()
        initViews()
    }

    private fun setupActionbar() {
        ActionbarController(
            activity = this,
            toolbar = findViewById<Toolbar>(R.id.toolbar)
        ).apply {
            setTitle(getString(R.string.locked_folder_menu), null)
            setLeftButton(ActionbarMenuType.BACK) {
                onBackPressed()
            }
        }
    }

    private fun initViewModel() {
        viewModel.uiModel.observe(this) { preferences ->
            applyPreferences(preferences)
        }

        viewModel.vaultStatus.observe(this) { status ->
            tempStatus = status
        }

        // isBiometricAvailable only rules out missing hardware, so a device with no enrolled
        // biometrics still gets the dialog; the enrollment case is handled inside
        // showBiometricOnDialog.
        launchRepeatOnLifecycle {
            viewModel.askForBiometricOption.collect {
                if (isBiometricAvailable()) {
                    showBiometricOnDialog(it.password, it.moveToVaultFolder)
                } else if (it.moveToVaultFolder) {
                    openVaultFolder()
                }
            }
        }

    }

    private fun initViews() {
        binding.settingVaultLayout.setOnClickListener {
            // The checkbox is flipped before any dialog decides anything, so after the toggle
            // "unchecked" means the user asked to deactivate; the abort paths call refreshUi
            // rather than toggling the box back.
            binding.settingVaultCheckbox.toggle()
            if (binding.settingVaultCheckbox.isChecked.not()) {
                // 잠금폴더 비활성화
                supportFragmentManager.beginTransaction()
                    .add(
                        VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.DEACTIVATE),
                        "VaultPasswordVerifyHostFragment"
                    )
                    .commit()
            } else {
                // A blocked task stops activation here, before the vault status is checked.
                if (SpaceUtils.isTaskBlockedSecondary(context = this)) {
                    TaskBlockedDialogOpener.showTaskNotice(
                        activity = this,
                        screen = "Setting",
                        listener = View.OnClickListener {
                            viewModel.refreshUi()
                        },
                    )
                    return@setOnClickListener
                }
                // REQUIRE_PAY and REQUIRE_UPGRADE show a status alert; every other status,
                // including a still-null tempStatus, opens the activation dialog.
                when (tempStatus) {
                    VaultStatus.REQUIRE_PAY, VaultStatus.REQUIRE_UPGRADE -> {
                        VaultDialogHelper.showVaultStatusAlertDialog(
                            context = this,
                            fragmentManager = supportFragmentManager,
                            status = tempStatus,
                            screen = "Setting",
                        ) {
                            viewModel.refreshUi()
                        }
                    }
                    else -> {
                        // 잠금폴더 활성화
                        val fragment = VaultActivateDialogFragment("Setting")

                        fragment.show(
                                this.supportFragmentManager,
                                "VaultActivateDialogFragment"
                            )
                    }
                }
            }
        }
        binding.settingVaultChangeLayout.setOnClickListener {
            VaultPasswordChangeDialogFragment().show(supportFragmentManager, "VaultPasswordChangeDialogFragment")
        }
        // Visibility is set once here, and updateVaultCheckboxState later combines it with the
        // vault-enabled state, so the row stays hidden when isBiometricAvailable() is false.
        binding.settingVaultBioLayout.setVisibility(if (isBiometricAvailable()) View.VISIBLE else View.GONE)
        // Same toggle-first pattern: checking needs enrolled biometrics and a password check
        // through ENABLE_BIOMETRIC, whose outcome arrives in the listener in
        // registerFragmentResultListeners, while unchecking disables biometrics at once without
        // asking for the password.
        binding.settingVaultBioLayout.setOnClickListener {
            binding.settingVaultBioCheckbox.toggle()
            if (binding.settingVaultBioCheckbox.isChecked) {
                if (isBiometricNotEnrolled()) {
                    // 생체 인증 사용 불가 안내
                    CommonAlertDialogFragment.Builder()
                        .setTitle(getString(R.string.error_biopassword_cannotused))
                        .setMessage(getString(R.string.error_biopassword_notregistered2))
                        .setPositiveButton(getString(R.string.dialog_button_ok))
                        .setDismissListener { dialog ->
                            viewModel.refreshUi()
                        }
                        .show(supportFragmentManager)
                } else {
                    // 생체 인증 사용
                    supportFragmentManager.beginTransaction()
                        .add(
                            VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENABLE_BIOMETRIC),
                            "VaultPasswordVerifyHostFragment"
                        )
                        .commit()
                }
            } else {
                // 생체 인증 해제
                viewModel.setBiometricDisabled()
            }
        }
    }

    private fun applyPreferences(preferences: VaultPreferences) {
        updateVaultCheckboxState(preferences.enabled)
        setBiometricCheckboxChecked(preferences.biometricEnabled)
    }

    /**
     * The password-change row and the biometric row only make sense for an active vault, so both
     * hide when enabled is false; the biometric row also needs isBiometricAvailable.
     */
    private fun updateVaultCheckboxState(enabled: Boolean) {
        binding.settingVaultCheckbox.isChecked = enabled
        binding.settingVaultChangeLayout.isVisible = enabled
        binding.settingVaultBioLayout.isVisible = enabled && isBiometricAvailable()
    }

    private fun setBiometricCheckboxChecked(enabled: Boolean) {
        binding.settingVaultBioCheckbox.isChecked = enabled
    }

    /**
     * True for every canAuthenticate result except BIOMETRIC_ERROR_NO_HARDWARE; for example, a
     * device whose sensor has no enrolled fingerprint returns BIOMETRIC_ERROR_NONE_ENROLLED and
     * still counts as available.
     */
    private fun isBiometricAvailable(): Boolean {
        val biometricManager = BiometricManager.from(this)
        val canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    /**
     * Only BIOMETRIC_ERROR_NONE_ENROLLED counts here; other errors such as temporarily unavailable
     * hardware return false, so enabling continues to the password step.
     */
    private fun isBiometricNotEnrolled(): Boolean {
        val biometricManager = BiometricManager.from(this)
        val canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        return canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    private fun openVaultFolder() {
        // While the lockdown tracker is on, this screen closes instead of opening the vault.
        if (VaultLockDownTimeTracker.isOn()) {
            finish()
            return
        }
        startActivity(
            VaultFolderActivity.createIntent(this).apply {
                // CLEAR_TOP with SINGLE_TOP reuses a VaultFolderActivity already in the task,
                // clearing the activities above it and delivering this intent to it, instead of
                // stacking a second instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        )
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    override fun onDialogClick(type: DialogType?, which: Int) {
        when (type) {
            DialogType.VaultAlreadyActivated -> {
                // type is known non-null inside this branch, so type.positiveBtn is read directly;
                // other buttons do nothing.
                if (which == type.positiveBtn) {
                    // With the lockdown tracker on, openVaultFolder only finishes this screen, so
                    // the password prompt is skipped in that case.
                    if (VaultLockDownTimeTracker.isOn()) {
                        openVaultFolder()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .add(
                                VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                                "VaultPasswordVerifyHostFragment"
                            )
                            .commit()
                    }
                }
            }
            DialogType.VaultOffFileExist -> {
                if (which == type.positiveBtn) {
                    openVaultFolder()
                }
            }
            else -> super.onDialogClick(type, which)
        }
    }

    private fun registerFragmentResultListeners() {
        // bundle.getBoolean returns false when "verifyResult" is missing, which takes the
        // refreshUi branch.
        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.ENABLE_BIOMETRIC.requestKey,
            this
        ) { _, bundle ->
            val verifyResult = bundle.getBoolean("verifyResult")
            if (verifyResult) {
                val password = bundle.getString("password")
                if (password != null) {
                    // On success the encrypted password and its IV are stored through the view
                    // model; on failure biometrics are turned off and the UI is refreshed so the
                    // checkbox matches the stored state.
                    VaultDialogHelper.encryptWithBiometric(
                        activity = this,
                        password = password,
                        onSuccess = { encryptedText, iv ->
                            viewModel.setBiometricEnabled(encryptedText, iv)
                            ToastUtils.toast(R.string.set_biopassword, Toast.LENGTH_SHORT)
                        },
                        onFailure = {
                            viewModel.setBiometricDisabled()
                            viewModel.refreshUi()
                        }
                    )
                }
            } else {
                // A failed password check leaves the optimistically checked box wrong, so the UI
                // is refreshed from preferences.
                viewModel.refreshUi()
            }
        }

        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.ENTER_VAULT.requestKey,
            this
        ) { _, bundle ->
            val verifyResult = bundle.getBoolean("verifyResult")
            // A failed check does nothing, leaving the user on this screen.
            if (verifyResult) {
                openVaultFolder()
            }
        }
    }

    /**
     * Both the negative button and the positive path open the vault folder only when
     * moveToVaultFolder is true.
     */
    private fun showBiometricOnDialog(password: String, moveToVaultFolder: Boolean) {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.dialog_biopassword_on))
            .setMessage(getString(R.string.dialog_biopassword_on_desc))
            .setNegativeButton(getString(R.string.settings_no_use)) { _, _ ->
                if (moveToVaultFolder) {
                    openVaultFolder()
                }
            }
            .setPositiveButton(getString(R.string.use_biopassword)) { _, _ ->
                if (isBiometricNotEnrolled()) {
                    // Unlike the other branches, this non-cancelable notice opens the vault folder
                    // on OK whether or not moveToVaultFolder is set.
                    CommonAlertDialogFragment.Builder()
                        .setTitle(getString(R.string.error_biopassword_cannotused))
                        .setMessage(getString(R.string.error_biopassword_notregistered))
                        .setPositiveButton(getString(R.string.dialog_button_ok)) { _, _ ->
                            openVaultFolder()
                        }
                        .setCancelable(false)
                        .show(supportFragmentManager)
                } else {
                    // The password passed in with the askForBiometricOption event is encrypted
                    // here; encryption failure does not disable anything and only continues to the
                    // folder when requested.
                    VaultDialogHelper.encryptWithBiometric(
                        activity = this,
                        password = password,
                        onSuccess = { encryptedText, iv ->
                            viewModel.setBiometricEnabled(encryptedText, iv)
                            if (moveToVaultFolder) {
                                openVaultFolder()
                            }
                        },
                        onFailure = {
                            if (moveToVaultFolder) {
                                openVaultFolder()
                            }
                        }
                    )
                }
            }
            .show(supportFragmentManager)
    }

    companion object {
        /**
         * Plain explicit intent with no extras; this screen needs nothing from its caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingVaultActivity::class.java)
        }
    }
}
