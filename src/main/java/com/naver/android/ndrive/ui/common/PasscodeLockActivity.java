/*
 * A four-digit passcode keypad that verifies, sets, changes or clears the app passcode, and can
 * unlock with strong biometrics. The static starter launches it in confirm mode when the stored
 * lock status is LOCK_ON or INSERT_PASSWORD. onCreate reads the requested use mode, writes a
 * matching lock status to settings and picks the first input state. Each key press pushes onto a
 * digit stack, and every fourth digit drives handlePasscodeInput, a small state machine: verify
 * current, enter new, re-enter new, end. It compares hashes kept in passcode preferences. At the
 * end state it records the success time, returns RESULT_OK, rewrites the lock status and finishes,
 * while cancel and back map the status back without success.
 */
package com.naver.android.ndrive.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.core.databinding.PasscodeLockActivityBinding;
import com.naver.android.ndrive.prefs.PasscodePreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment;
import com.naver.android.ndrive.ui.scheme.SchemeActivity;
import com.navercorp.nid.crypto.HashUsingSha;
import com.nhn.android.ndrive.R;

import java.util.Stack;
import java.util.concurrent.Executor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import timber.log.Timber;

public class PasscodeLockActivity extends BaseActivity {
    private static final int PASSCODE_LENGTH = 4;
    /**
     * Once this many consecutive wrong entries are reached, the error text gains a suggestion
     * line; input is never blocked and the count keeps growing.
     */
    private static final int MAX_TRY_COUNT = 3;
    private static final int VIBRATION_DURATION_MS = 200;
    /**
     * Key tags are parsed as int; 10 and 11 mean cancel and delete, and any other value is pushed
     * as a digit (an unparseable tag becomes 0 through NumberUtils.toInt).
     */
    private static final int KEY_CANCEL = 10;
    private static final int KEY_DELETE = 11;
    public static final String EXTRA_USE_MODE = "PasscodeLockUseMode";
    /**
     * Static so it spans instances: set when a lock screen is launched and cleared in onPause, so
     * calls made in between return true without starting a second one.
     */
    private static boolean isActivityShowing = false;

    /**
     * A request code of 0 makes the starter use startActivity instead of startActivityForResult.
     */
    public static boolean startPasscodeLockActivity(final Activity activity) {
        return startPasscodeLockActivity(activity, 0);
    }

    /**
     * Returns true when a lock screen is already showing or was just launched, and false when the
     * caller is SchemeActivity or this activity itself, or when the stored status needs no
     * passcode; callers are compared by simple class name.
     */
    public static boolean startPasscodeLockActivity(final Activity activity, final int requestCode) {
        if (isActivityShowing) {
            return true;
        }
        if (activity.getClass().getSimpleName().equals(SchemeActivity.class.getSimpleName())) {
            return false;
        }
        if (activity.getClass().getSimpleName().equals(PasscodeLockActivity.class.getSimpleName())) {
            return false;
        }

        SettingsPreferences preferences = SettingsPreferences.getInstance(activity.getApplicationContext());
        // INSERT_PASSWORD is the status onCreate writes while a confirm screen is open, so a
        // status left in that state also triggers the prompt.
        if (preferences.getPasscodeLockStatus() == PasscodeLockStatus.LOCK_ON ||
                preferences.getPasscodeLockStatus() == PasscodeLockStatus.INSERT_PASSWORD) {
            Timber.d("startPasswordActivity from %s requestCode %d", activity.getClass().getSimpleName(), requestCode);
            final Intent intent = new Intent(activity, PasscodeLockActivity.class);
            // SINGLE_TOP reuses an instance already on top instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(EXTRA_USE_MODE, PasscodeLockUseMode.CONFIRM);

            if(requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            isActivityShowing = true;
            return true;
        }
        return false;
    }

    /**
     * Set by the caller through EXTRA_USE_MODE; CONFIRM is what the static starter always sends.
     */
    public enum PasscodeLockUseMode {CONFIRM, SAVE, CHANGE, CLEAR, ENABLE_BIO}
    /**
     * CONFIRM_NOW_SAVE_PASSCODE_STATE verifies the stored passcode. REQUEST_INPUT_PASSCODE_STATE
     * takes the new one and REQUEST_RECONFIRM_INPUT_PASSCODE_STATE checks its repeat. END_STATE
     * triggers the finishing steps.
     */
    private enum PasscodeInputState {
        CONFIRM_NOW_SAVE_PASSCODE_STATE,
        REQUEST_INPUT_PASSCODE_STATE,
        REQUEST_RECONFIRM_INPUT_PASSCODE_STATE,
        END_STATE
    }

    private PasscodeLockActivityBinding binding;
    /**
     * Counts four-digit submissions since the last correct verification or new-passcode entry; it
     * feeds the MAX_TRY_COUNT message choice.
     */
    private int tryCount = 0;
    /**
     * Plain first entry of a new passcode, kept only in memory and compared with the re-entry.
     */
    private String firstPasscode;
    private PasscodeLockUseMode useMode = PasscodeLockUseMode.CONFIRM;
    /**
     * Starting in verification means CONFIRM, CHANGE, CLEAR and ENABLE_BIO all check the current
     * passcode first; only SAVE moves straight to new entry in onCreate.
     */
    private PasscodeInputState inputState = PasscodeInputState.CONFIRM_NOW_SAVE_PASSCODE_STATE;
    /**
     * Digits in entry order, bottom first; its size also selects which input box lights up.
     */
    private Stack<Integer> passcodeStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of the keypad and hides it in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = PasscodeLockActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        initClickListener();
        passcodeStack = new Stack<>();

        final Intent intent = getIntent();
        // Default result for every exit that does not reach success, including cancel and a
        // missing settings instance.
        setResult(-999);

        final SettingsPreferences preferences = getSettings();
        if (intent != null) {
            // If the extra is absent, useMode becomes null and none of the branches below runs.
            useMode = (PasscodeLockUseMode)intent.getSerializableExtra(EXTRA_USE_MODE);
            // CHANGE marks the status MODIFY_PASSWORD and keeps the verification state, so the old
            // passcode is checked before a new one is taken.
            if(useMode == PasscodeLockUseMode.CHANGE) {
                final String titleText = getResources().getString(R.string.settings_passcode_currently_input);
                final String inputStateText = getResources().getString(R.string.settings_passcode_input_message);
                if (preferences != null) {
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.MODIFY_PASSWORD);
                }
                setTitleTexts(titleText, inputStateText);
            } else if (useMode == PasscodeLockUseMode.SAVE) {
                final String titleText = getResources().getString(R.string.settings_passcode_input);
                final String inputStateText = getResources().getString(R.string.settings_passcode_input_setup_message);
                setTitleTexts(titleText, inputStateText);
                if (preferences != null) {
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.SET_PASSWORD);
                }
                // SAVE skips verification because there is no stored passcode to check yet.
                inputState = PasscodeInputState.REQUEST_INPUT_PASSCODE_STATE;
            } else if(useMode == PasscodeLockUseMode.CONFIRM) {
                if (preferences != null) {
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.INSERT_PASSWORD);
                }
                // In confirm mode the lock cannot be cancelled; INVISIBLE keeps the key's space in
                // the keypad layout. Back instead sends the task to the background.
                binding.keypad.passcodeCancelButton.setVisibility(View.INVISIBLE);
                setupBiometricAuthentication();
            } else if(useMode == PasscodeLockUseMode.CLEAR) {
                if (preferences != null) {
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.REMOVE_PASSWORD);
                }
            } else if (useMode == PasscodeLockUseMode.ENABLE_BIO) {
                final String titleText = getResources().getString(R.string.settings_passcode_input);
                final String inputStateText = getResources().getString(R.string.settings_biopassword_enterpassword);
                setTitleTexts(titleText, inputStateText);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag lets startPasscodeLockActivity launch a lock screen again once this
        // one leaves the foreground.
        isActivityShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Nds.site("PasscodeLock");
    }

    /**
     * All twelve keys share onKeypadClick, which tells them apart only by their view tag.
     */
    private void initClickListener() {
        binding.keypad.passcodeOneButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeTwoButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeThreeButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeFourButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeFiveButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeSixButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeSevenButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeEightButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeNineButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeZeroButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeDeleteButton.setOnClickListener(this::onKeypadClick);
        binding.keypad.passcodeCancelButton.setOnClickListener(this::onKeypadClick);
    }

    /**
     * Example: tags 1, 0, 0, 7 pressed in turn fill boxes 1 to 4. After the fourth push the size
     * check below fires: tryCount increments, "1007" goes to handlePasscodeInput, and the stack is
     * emptied for the next attempt.
     */
    void onKeypadClick(View view) {
        if (passcodeStack.size() < PASSCODE_LENGTH) {
            final String selectedKey = view.getTag().toString();
            final int selectedKeyNum = NumberUtils.toInt(selectedKey);
            // Deactivates the box at the current size, which is the last filled one, before
            // popping; with three digits, box 3 goes dark and two remain.
            if (selectedKeyNum == KEY_DELETE) {
                if (!passcodeStack.isEmpty()) {
                    setInputBoxActivated(passcodeStack.size(), false);
                    passcodeStack.pop();
                }
            } else if (selectedKeyNum == KEY_CANCEL) {
                final SettingsPreferences preferences = getSettings();
                if (preferences != null) {
                    switch (preferences.getPasscodeLockStatus()) {
                        case INSERT_PASSWORD:
                            preferences.setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
                            break;
                        case SET_PASSWORD:
                            preferences.setPasscodeLockStatus(PasscodeLockStatus.RELEASE_LOCK);
                            break;
                        default:
                            preferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
                    }
                }
                setResult(-999);
                finish();
            } else {
                passcodeStack.push(selectedKeyNum);
                setInputBoxActivated(passcodeStack.size(), true);
            }
        }

        // Checked after every press; the stack is cleared whatever the outcome, even when
        // handlePasscodeInput has already called finish.
        if (passcodeStack.size() == PASSCODE_LENGTH) {
            ++tryCount;
            final String inputPasscode = toPasscodeString(passcodeStack);
            handlePasscodeInput(useMode, inputPasscode, firstPasscode, tryCount);
            passcodeStack.clear();
        }
    }

    /**
     * preInputPasscode is the stored first entry, used only in the reconfirm state. The use mode
     * affects only title texts and whether a verified passcode leads to new entry or to the end.
     */
    private void handlePasscodeInput(final PasscodeLockUseMode passcodeLockUseMode, final String inputPasscode,
                                     final String preInputPasscode, final int inputTryCount) {
        String titleText;
        String inputStateText;
        switch (inputState) {
            case CONFIRM_NOW_SAVE_PASSCODE_STATE:
                // After a match, CHANGE moves on to new entry, while CONFIRM, CLEAR and ENABLE_BIO
                // go straight to the end state.
                if (isPasscodeMatch(inputPasscode)) {
                    tryCount = 0;
                    if (passcodeLockUseMode == PasscodeLockUseMode.CHANGE) {
                        titleText = getResources().getString(R.string.settings_passcode_new_input);
                        inputStateText = getResources().getString(R.string.settings_passcode_input_setup_message);
                        setTitleTexts(titleText, inputStateText);
                        inputState = PasscodeInputState.REQUEST_INPUT_PASSCODE_STATE;
                    } else {
                        inputState = PasscodeInputState.END_STATE;
                    }
                } else {
                    titleText = getResources().getString(R.string.settings_passcode_input);
                    // Example: the third wrong entry in a row (inputTryCount 3) shows the wrong
                    // message plus the suggestion on a second line; the first and second show only
                    // the wrong message.
                    if (inputTryCount >= MAX_TRY_COUNT) {
                        inputStateText = getResources().getString(R.string.settings_passcode_input_wrong_message) + "\n";
                        inputStateText += getResources().getString(R.string.settings_passcode_input_wrong_suggestion_message);
                    } else {
                        inputStateText = getResources().getString(R.string.settings_passcode_input_wrong_message);
                    }
                    setTitleTexts(titleText, inputStateText);
                    vibrateError();
                }
                break;
            case REQUEST_INPUT_PASSCODE_STATE:
                // The new passcode is not saved yet; it is saved only when the next four digits
                // repeat it.
                firstPasscode = inputPasscode;
                tryCount = 0;
                inputState = PasscodeInputState.REQUEST_RECONFIRM_INPUT_PASSCODE_STATE;
                // CHANGE and SAVE get their own re-entry titles; any other mode gets an empty
                // title.
                titleText = (passcodeLockUseMode == PasscodeLockUseMode.CHANGE) ? getResources().getString(R.string.settings_passcode_new_re_input) :
                    (passcodeLockUseMode == PasscodeLockUseMode.SAVE) ? getResources().getString(R.string.settings_passcode_re_input) : "";
                inputStateText = getResources().getString(R.string.settings_passcode_new_re_input_message);
                setTitleTexts(titleText, inputStateText);
                break;
            case REQUEST_RECONFIRM_INPUT_PASSCODE_STATE:
                if (preInputPasscode.equals(inputPasscode)) {
                    savePasscode(inputPasscode);
                    inputState = PasscodeInputState.END_STATE;
                } else {
                    titleText = getResources().getString(R.string.settings_passcode_re_input);
                    inputStateText = getResources().getString(R.string.settings_passcode_input_wrong_message);
                    setTitleTexts(titleText, inputStateText);
                    vibrateError();
                }
                break;
            // END_STATE has nothing left to process and returns before the box reset below.
            default:
                return;
        }

        // Reached only from a correct verification or a matching re-entry.
        if (inputState == PasscodeInputState.END_STATE) {
            SettingsPreferences preferences = getSettings();
            // Without settings the activity finishes with the failure result set in onCreate.
            if (preferences == null) {
                finish();
                return;
            }

            preferences.setPasscodeLockSuccessTimeMillis(System.currentTimeMillis());
            setResult(RESULT_OK);

            // INSERT_PASSWORD (the confirm flow) is unlocked through setPasscodeUnLock.
            // REMOVE_PASSWORD (the clear flow) becomes RELEASE_LOCK, and every other status, such
            // as SET_PASSWORD or MODIFY_PASSWORD, becomes UNLOCK.
            switch (preferences.getPasscodeLockStatus()) {
                case INSERT_PASSWORD:
                    preferences.setPasscodeUnLock();
                    break;
                case REMOVE_PASSWORD:
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.RELEASE_LOCK);
                    break;
                default:
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
            }
            finish();
        } else {
            // Any state that does not end clears the four boxes for the next attempt; the caller
            // empties the digit stack.
            resetInputBoxes();
        }
    }

    private SettingsPreferences getSettings() {
        return SettingsPreferences.getInstance(getApplicationContext());
    }

    /**
     * Reads the stack bottom to top, so digits come out in entry order, and as a string the
     * leading zeros survive: [0, 4, 1, 9] gives "0419".
     */
    private String toPasscodeString(Stack<?> passcodeStack) {
        String passcode = "";
        for (int i = 0; i < passcodeStack.size(); i++) {
            passcode += passcodeStack.get(i).toString();
        }
        return passcode;
    }

    private void resetInputBoxes() {
        binding.passcodeFirstInputBoxImage.setActivated(false);
        binding.passcodeSecondInputBoxImage.setActivated(false);
        binding.passcodeThirdInputBoxImage.setActivated(false);
        binding.passcodeFourthInputBoxImage.setActivated(false);
    }

    /**
     * Compares the SHA-256 hash of the input with the saved passcode hash.
     */
    private boolean isPasscodeMatch(final String inputPasscode) {
        try {
            final String encryptedPasscode = HashUsingSha.hash(inputPasscode);
            final PasscodePreferences passcodePreferences = PasscodePreferences.getInstance(this);
            String sharedPasscodeData = passcodePreferences.getUserSHAPasscode();
            // StringUtils.equals tolerates null, so when no hash is stored the result is false
            // rather than an exception; a failure while hashing is also treated as a mismatch.
            return StringUtils.equals(sharedPasscodeData, encryptedPasscode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes only the hash of the passcode to passcode preferences, not the digits.
     */
    private void savePasscode(final String passcode) {
        try {
            final String encryptedPasscode = HashUsingSha.hash(passcode);
            final PasscodePreferences passcodePreferences = PasscodePreferences.getInstance(this);
            passcodePreferences.settUserSHAPasscode(encryptedPasscode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is 1-based and equals the stack size at the time of the call; values outside 1 to
     * 4 are ignored.
     */
    private void setInputBoxActivated(final int index, final boolean isActivated) {
        switch (index) {
            case 1:
                binding.passcodeFirstInputBoxImage.setActivated(isActivated);
                break;
            case 2:
                binding.passcodeSecondInputBoxImage.setActivated(isActivated);
                break;
            case 3:
                binding.passcodeThirdInputBoxImage.setActivated(isActivated);
                break;
            case 4:
                binding.passcodeFourthInputBoxImage.setActivated(isActivated);
                break;
            default:
                break;
        }
    }

    private void setTitleTexts(final String title, final String inputState) {
        binding.passcodeLockTitleText.setText(title);
        binding.passcodeLockInputStateText.setText(inputState);
    }

    /**
     * Runs the availability check again before showing a fresh prompt, so the link works after a
     * dismissed prompt.
     */
    private void onBiometricClicked(View view) {
        setupBiometricAuthentication();
        Nds.event("PasscodeLock", "nor", "use_biometrics");
    }

    private void showBiometricPrompt() {
        // The main executor delivers the callbacks on the UI thread, so they can touch views and
        // finish the activity.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt biometricPrompt = new BiometricPrompt(PasscodeLockActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Timber.d("Authentication error: %s, %s", errorCode, errString);

                // On lockout the biometric link is hidden and a dialog points the user to the
                // passcode; other errors, including the cancel button, are only logged and leave
                // the keypad usable.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    binding.biometricAuthenticationText.setVisibility(View.GONE);

                    new CommonAlertDialogFragment.Builder()
                            .setMessage(getString(R.string.error_biopassword_failed_trypassword1))
                            .setPositiveButton(getString(R.string.dialog_button_ok), null, false, null)
                            .show(getSupportFragmentManager());
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Timber.d("Authentication failed");
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Success bypasses handlePasscodeInput: it unlocks through setPasscodeUnLock and
                // finishes with RESULT_OK directly.
                getSettings().setPasscodeUnLock();
                PasscodeLockActivity.this.setResult(Activity.RESULT_OK);
                PasscodeLockActivity.this.finish();
            }
        });

        // The negative button text must be set when device-credential fallback is not allowed;
        // without it build() throws.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_unlock))
                .setDescription(getString(R.string.biometric_guide))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Accepts only strong biometrics. The prompt and its link appear only when the hardware is
     * ready and the user enabled biometrics in settings; if the hardware is ready but biometrics
     * are not enabled, the link's visibility is left as it was.
     */
    private void setupBiometricAuthentication() {
        BiometricManager biometricManager = BiometricManager.from(this);
        int errorCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (errorCode == BiometricManager.BIOMETRIC_SUCCESS) {
            boolean isBioEnabled = SettingsPreferences.getInstance(getApplicationContext()).getPasscodeUseBiometric();
            if (isBioEnabled) {
                showBiometricPrompt();
                binding.biometricAuthenticationText.setVisibility(View.VISIBLE);
                binding.biometricAuthenticationText.setOnClickListener(this::onBiometricClicked);
            }
        } else {
            Timber.d("Biometric features are currently unavailable. %s", errorCode);
            binding.biometricAuthenticationText.setVisibility(View.GONE);
        }
    }

    private void vibrateError() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One short buzz at default amplitude; VibrationEffect needs API level 26 or later.
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * Uses the same status mapping as the cancel key.
     */
    @Override
    public void onBackPressed() {
        final SettingsPreferences preferences = getSettings();
        if (preferences != null) {
            switch (preferences.getPasscodeLockStatus()) {
                case INSERT_PASSWORD:
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
                    break;
                case SET_PASSWORD:
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.RELEASE_LOCK);
                    break;
                default:
                    preferences.setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
            }
        }

        // In confirm mode the lock screen stays in place and the task moves to the background;
        // other modes close with the failure result.
        if (useMode == PasscodeLockUseMode.CONFIRM) {
            moveTaskToBack(true);
        } else {
            setResult(-999);
            super.onBackPressed();
        }
    }
}
