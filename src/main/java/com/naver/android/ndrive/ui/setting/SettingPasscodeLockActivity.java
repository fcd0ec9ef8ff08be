/*
 * Settings screen for the app passcode lock and its biometric unlock option. Taps on the three
 * rows share one click listener: the passcode row launches PasscodeLockActivity in SAVE or CLEAR
 * mode depending on the stored PasscodeLockStatus, the change row launches CHANGE mode, and the
 * biometric row either turns biometrics off at once or launches ENABLE_BIO mode. onActivityResult
 * branches on the request code to update SettingsPreferences and the config section, and a
 * successful ENABLE_BIO result opens a BiometricPrompt whose callbacks write the final biometric
 * flag. onResume re-syncs both switches and the config section from the stored preferences.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.common.PasscodeLockActivity;
import com.naver.android.ndrive.ui.common.PasscodeLockStatus;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment;
import com.nhn.android.ndrive.R;

import java.util.concurrent.Executor;

import timber.log.Timber;

public class SettingPasscodeLockActivity extends NDriveBaseActivity {
    /**
     * These request codes match the literal values passed to startActivityForResult and tested in
     * onActivityResult.
     */
    private static final int REQUEST_CHANGE_PASSCODE = 301;
    private static final int REQUEST_CLEAR_PASSCODE = 200;
    private static final int REQUEST_ENABLE_BIOMETRIC = 400;
    private static final int REQUEST_SAVE_PASSCODE = 100;
    private static final int REQUEST_VERIFY_PASSCODE = 300;
    private static final String TAG = "SettingPasscodeLock";
    private RelativeLayout biometricUseLayout;
    private SwitchCompat biometricCheckBox;
    private LinearLayout biometricLayout;
    private LinearLayout passcodeConfigLayout;
    private RelativeLayout passcodeUseLayout;
    private SwitchCompat passcodeUseCheckBox;
    private RelativeLayout passcodeChangeLayout;
    /**
     * Assigned in onCreate before initViews, because checkBiometricAvailability writes to it
     * during view setup.
     */
    private SettingsPreferences settingsPreferences;

    private void initActionbar() {
        ActionbarController actionbarController = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionbarController.setTitle(getString(R.string.settings_passcode_lock_title), null);
        actionbarController.setLeftButton(ActionbarMenuType.BACK, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingPasscodeLockActivity.this.onBackButtonClick(view);
            }
        });
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * One listener serves all three rows and branches on the tapped view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.settings_passcode_use_layout) {
                // The switch is flipped for immediate feedback, but togglePasscodeLockStatus
                // decides from the stored status, not from the switch, and onActivityResult
                // corrects the switch if the flow is cancelled.
                SettingPasscodeLockActivity.this.passcodeUseCheckBox.toggle();
                SettingPasscodeLockActivity.this.togglePasscodeLockStatus();
            } else if (id == R.id.settings_passcode_change_layout) {
                SettingPasscodeLockActivity.this.launchChangePasscode();
                Nds.event("SettingPasscodeLock", "nor", "change_passcode");
            } else if (id == R.id.use_biometric_layout) {
                SettingPasscodeLockActivity.this.toggleBiometricUseStatus();
                Nds.event("SettingPasscodeLock", "nor", "set_biometrics");
            }
        }
    };

    private void bindClickListeners() {
        this.passcodeUseLayout.setOnClickListener(this.clickListener);
        this.passcodeChangeLayout.setOnClickListener(this.clickListener);
        this.biometricUseLayout.setOnClickListener(this.clickListener);
    }

    private void setConfigVisible(boolean visible) {
        if (visible) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the config rows disappear entirely when
            // hidden.
            this.passcodeConfigLayout.setVisibility(0);
        } else {
            this.passcodeConfigLayout.setVisibility(8);
        }
    }

    private void showBiometricPrompt() {
        // Callbacks run on the main thread, so they can touch the switch and show dialogs
        // directly.
        Executor mainExecutor = ContextCompat.getMainExecutor(this);
        new BiometricPrompt(this, mainExecutor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Timber.d("Authentication error: %s, %s", Integer.valueOf(errorCode), errString);
                // Code 11 gets the not-registered dialog, code 13 shows nothing, and any other
                // code shows the system's errString; in all three cases the stored flag and the
                // switch end up false.
                if (errorCode == 11) {
                    new MaterialAlertDialogBuilder(SettingPasscodeLockActivity.this).setTitle(R.string.error_biopassword_cannotused).setMessage(R.string.error_biopassword_notregistered2).setPositiveButton(R.string.dialog_button_ok, (DialogInterface.OnClickListener) null).show();
                } else if (errorCode != 13) {
                    new CommonAlertDialogFragment.Builder().setMessage(errString).setPositiveButton(SettingPasscodeLockActivity.this.getString(R.string.dialog_button_ok), null, false, null).show(SettingPasscodeLockActivity.this.getSupportFragmentManager());
                }
                SettingPasscodeLockActivity.this.settingsPreferences.setPasscodeUseBiometric(false);
                SettingPasscodeLockActivity.this.biometricCheckBox.setChecked(false);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Timber.d("Authentication failed", new Object[0]);
                // A rejected attempt also clears the flag and switch, so only
                // onAuthenticationSucceeded can leave biometrics enabled.
                SettingPasscodeLockActivity.this.settingsPreferences.setPasscodeUseBiometric(false);
                SettingPasscodeLockActivity.this.biometricCheckBox.setChecked(false);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                SettingPasscodeLockActivity.this.settingsPreferences.setPasscodeUseBiometric(true);
                SettingPasscodeLockActivity.this.biometricCheckBox.setChecked(true);
            }
        }).authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.biometric_unlock)).setDescription(getString(R.string.biometric_guide)).setNegativeButtonText(getString(R.string.cancel)).build());
    }

    private void checkBiometricAvailability() {
        int canAuthenticate = BiometricManager.from(this).canAuthenticate(15);
        // A result of 0 shows the biometric row and leaves the stored flag as it is.
        if (canAuthenticate == 0) {
            this.biometricLayout.setVisibility(0);
            return;
        }
        // Result 11 still shows the row but forces the switch and stored flag off; any other
        // result hides the row and clears the flag, so a stale true is never kept.
        if (canAuthenticate == 11) {
            this.biometricLayout.setVisibility(0);
            this.biometricCheckBox.setChecked(false);
            this.settingsPreferences.setPasscodeUseBiometric(false);
        } else {
            Timber.d("Biometric features are currently unavailable. %s", Integer.valueOf(canAuthenticate));
            this.biometricLayout.setVisibility(8);
            this.settingsPreferences.setPasscodeUseBiometric(false);
        }
    }

    private void launchEnableBiometric() {
        Intent intent = new Intent(this, (Class<?>) PasscodeLockActivity.class);
        intent.putExtra("PasscodeLockUseMode", PasscodeLockActivity.PasscodeLockUseMode.ENABLE_BIO);
        intent.addFlags(537067520);
        // The result arrives in onActivityResult under 400, where an OK result opens the biometric
        // prompt.
        startActivityForResult(intent, 400);
    }

    private void launchChangePasscode() {
        Intent intent = new Intent(this, (Class<?>) PasscodeLockActivity.class);
        intent.putExtra("PasscodeLockUseMode", PasscodeLockActivity.PasscodeLockUseMode.CHANGE);
        intent.addFlags(537067520);
        startActivityForResult(intent, 301);
    }

    private void togglePasscodeLockStatus() {
        PasscodeLockStatus passcodeLockStatus = this.settingsPreferences.getPasscodeLockStatus();
        Intent intent = new Intent(this, (Class<?>) PasscodeLockActivity.class);
        // Unset states launch SAVE mode under 100 and locked states launch CLEAR mode under 200; a
        // status that matches neither launches nothing. The config section is shown or hidden at
        // once, and onActivityResult reverses it if the flow is not completed.
        if (passcodeLockStatus == PasscodeLockStatus.RELEASE_LOCK || passcodeLockStatus == PasscodeLockStatus.SET_PASSWORD) {
            this.passcodeConfigLayout.setVisibility(0);
            intent.putExtra("PasscodeLockUseMode", PasscodeLockActivity.PasscodeLockUseMode.SAVE);
            intent.addFlags(537067520);
            startActivityForResult(intent, 100);
            return;
        }
        if (passcodeLockStatus.isLocked()) {
            this.passcodeConfigLayout.setVisibility(8);
            intent.putExtra("PasscodeLockUseMode", PasscodeLockActivity.PasscodeLockUseMode.CLEAR);
            intent.addFlags(537067520);
            startActivityForResult(intent, 200);
        }
    }

    private void toggleBiometricUseStatus() {
        // Turning biometrics off needs no authentication, so it only updates the switch and the
        // preference.
        if (this.biometricCheckBox.isChecked()) {
            this.biometricCheckBox.setChecked(false);
            this.settingsPreferences.setPasscodeUseBiometric(false);
            return;
        }
        // Result 0 starts the passcode check before biometrics can be enabled; 11 and every other
        // result only show an explanatory dialog and leave the switch off.
        int canAuthenticate = BiometricManager.from(this).canAuthenticate(15);
        if (canAuthenticate == 0) {
            launchEnableBiometric();
        } else if (canAuthenticate == 11) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.error_biopassword_cannotused).setMessage(R.string.error_biopassword_notregistered2).setPositiveButton(R.string.dialog_button_ok, (DialogInterface.OnClickListener) null).show();
        } else {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.error_biopassword_cannotused).setMessage(R.string.error_setpassword_manyfails).setPositiveButton(R.string.dialog_button_ok, (DialogInterface.OnClickListener) null).show();
        }
    }

    private void initViews() {
        // The layout must be set before the findViewById calls, and checkBiometricAvailability
        // runs last because it uses biometricLayout and biometricCheckBox.
        setContentView(R.layout.setting_passcode_lock_activity);
        this.passcodeUseLayout = (RelativeLayout) findViewById(R.id.settings_passcode_use_layout);
        this.passcodeUseCheckBox = (SwitchCompat) findViewById(R.id.settings_passcode_use_checkbox);
        this.passcodeConfigLayout = (LinearLayout) findViewById(R.id.settings_passcode_lock_config_layout);
        this.passcodeChangeLayout = (RelativeLayout) findViewById(R.id.settings_passcode_change_layout);
        this.biometricLayout = (LinearLayout) findViewById(R.id.biometric_layout);
        this.biometricUseLayout = (RelativeLayout) findViewById(R.id.use_biometric_layout);
        this.biometricCheckBox = (SwitchCompat) findViewById(R.id.use_biometric_checkbox);
        checkBiometricAvailability();
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are fetched first because initViews reads and writes them through
        // checkBiometricAvailability.
        this.settingsPreferences = SettingsPreferences.getInstance(this);
        initViews();
        initActionbar();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so results from PasscodeLockActivity and any earlier
        // clearing of the biometric flag are reflected in the switches.
        boolean locked = this.settingsPreferences.getPasscodeLockStatus().isLocked();
        setConfigVisible(locked);
        this.passcodeUseCheckBox.setChecked(locked);
        this.biometricCheckBox.setChecked(this.settingsPreferences.getPasscodeUseBiometric());
        Nds.site("SettingPasscodeLock");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Nds.event("SettingPasscodeLock", "nor", "back");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 (save), 200 (clear), 400 (enable biometrics), 300 and 301 (change) are
        // handled; any other code is ignored.
        if (requestCode != 100) {
            if (requestCode != 200) {
                if (requestCode != 400) {
                    if (requestCode != 300) {
                        if (requestCode == 301) {
                            // After the change flow the status is set to UNLOCK and the config
                            // shown, whatever the result code was.
                            this.settingsPreferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
                            setConfigVisible(true);
                            return;
                        }
                        return;
                    }
                    // -1 is Activity.RESULT_OK: an OK result here launches the change flow, any
                    // other result sets UNLOCK; the config is shown in both cases.
                    if (resultCode == -1) {
                        launchChangePasscode();
                    } else {
                        this.settingsPreferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
                    }
                    setConfigVisible(true);
                    return;
                }
                // Only an OK result leads to the biometric prompt; otherwise the switch stays as
                // onResume sets it.
                if (resultCode == -1) {
                    showBiometricPrompt();
                    return;
                }
                return;
            }
            // An OK clear hides the config; a cancelled clear restores UNLOCK and shows the config
            // again, undoing the hide done in togglePasscodeLockStatus.
            if (resultCode == -1) {
                setConfigVisible(false);
                return;
            }
            this.settingsPreferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
            setConfigVisible(true);
            return;
        }
        // An OK save keeps the config visible; the stored status is left as PasscodeLockActivity
        // set it.
        if (resultCode == -1) {
            setConfigVisible(true);
            return;
        }
        // A cancelled save returns the status to RELEASE_LOCK and unchecks the switch that the
        // click listener toggled on.
        this.settingsPreferences.setPasscodeLockStatus(PasscodeLockStatus.RELEASE_LOCK);
        this.passcodeUseCheckBox.setChecked(false);
    }
}
