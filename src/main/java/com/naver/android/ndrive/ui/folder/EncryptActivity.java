/*
 * Runs a password dialog flow against the file API for one resource key. The caller passes a mode
 * and keys as intent extras, `onBaseWorkDone` opens the dialog for that mode, and the dialog's
 * listeners drive the server calls. Decrypt first asks `cryptoCheck` without a password to learn
 * whether input must be blocked, then checks the entered password, and calls `decrypt` only when
 * that check succeeds; encrypt calls `encrypt` directly. Success on either path posts a delayed
 * message to `FinishHandler`, while failures map status codes to dialogs or toasts and leave the
 * screen open.
 */
package com.naver.android.ndrive.ui.folder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.FileApis;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.model.file.CheckCryptoResponse;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment;
import com.naver.android.ndrive.ui.dialog.DecryptDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.EncryptDialog;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Shows an encrypt, decrypt or shared-file notice as a dialog over a transparent screen and
 * finishes as soon as that dialog ends. On a successful server call it reports RESULT_OK through
 * FinishHandler about one second after the server answers.
 */
public class EncryptActivity extends NDriveBaseActivity {

    private static final String TAG = "EncryptActivity";

    /**
     * Passed by both `startActivity` overloads, so the caller matches it in its
     * `onActivityResult`.
     */
    public static final int REQUEST_CODE = 4532;
    /**
     * The mode travels as the enum constant's name and is parsed back with `DialogMode.valueOf`,
     * so it must match a constant exactly.
     */
    public static final String EXTRA_MODE = "MODE";
    public static final String EXTRA_ORGRESOURCE = "ORGRESOURCE";
    public static final String EXTRA_RESOURCEKEY = "EXTRA_RESOURCEKEY";

    /**
     * These are not delays: both values serve only as Handler message codes (`msg.what`), and the
     * delay is always one second. For example, a successful encrypt posts what=2000 after 1000 ms,
     * and `FinishHandler` picks the encrypt toast from that code.
     */
    private static final int DECRYPT_TIMEOUT = 1000;
    private static final int ENCRYPT_TIMEOUT = 2000;

    /**
     * Set from the intent, then overwritten by each show*Dialog method, so SIMPLE turns into
     * DECRYPT once its dialog appears; this is the value `onSaveInstanceState` stores.
     */
    private DialogMode mode;
    private String orgResource;
    /**
     * Sent as the resource key on every `cryptoCheck`, `encrypt` and `decrypt` call.
     */
    private String resourceKey;

    /**
     * SIMPLE and DECRYPT both open the decrypt dialog; SHARED shows an alert only and makes no
     * server call.
     */
    public enum DialogMode {
        SIMPLE, SHARED, DECRYPT, ENCRYPT
    }

    /**
     * Returns silently on a null activity, and `mode` must be non-null because `toString` is
     * called on it. Unlike the fragment overload, it also turns off the caller's transition with
     * `overridePendingTransition(0, 0)`.
     */
    public static void startActivity(Activity context, DialogMode mode, String orgResource, String resourceKey) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, EncryptActivity.class);
        intent.putExtra(EXTRA_MODE, mode.toString());
        intent.putExtra(EXTRA_ORGRESOURCE, orgResource);
        intent.putExtra(EXTRA_RESOURCEKEY, resourceKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, REQUEST_CODE);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Skips the launch when the fragment is detached or being removed; the result then arrives in
     * the fragment's `onActivityResult` with `REQUEST_CODE`.
     */
    public static void startActivity(Fragment fragment, DialogMode mode, String orgResource, String resourceKey) {
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        Intent intent = createIntent(fragment, mode, orgResource, resourceKey);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Takes its context from `fragment.getContext()`; callers can launch the returned intent with
     * their own request code.
     */
    @NonNull
    public static Intent createIntent(Fragment fragment, DialogMode mode, String orgResource, String resourceKey) {
        Intent intent = new Intent(fragment.getContext(), EncryptActivity.class);
        intent.putExtra(EXTRA_MODE, mode.toString());
        intent.putExtra(EXTRA_ORGRESOURCE, orgResource);
        intent.putExtra(EXTRA_RESOURCEKEY, resourceKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * A null intent leaves `mode` null, which makes `onBaseWorkDone` finish at once. Otherwise
     * `EXTRA_MODE` must hold a valid constant name, since `valueOf` throws on a missing or unknown
     * one.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        String modeName = intent.getStringExtra(EXTRA_MODE);
        mode = DialogMode.valueOf(modeName);
        orgResource = intent.getStringExtra(EXTRA_ORGRESOURCE);
        resourceKey = intent.getStringExtra(EXTRA_RESOURCEKEY);

        Timber.d("MODE=%s, ORGRESOURCE=%s", mode, orgResource);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
        setVisibleActionbar(false);
        readIntentExtras(getIntent());
        // Created before any server call can schedule a finish; the no-argument Handler binds to
        // the looper of the thread running `onCreate`.
        finishHandler = new FinishHandler(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after `onCreate`, so the saved `mode` and `orgResource` replace the values just
        // read from the intent.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_MODE)) {
                String modeStr = savedInstanceState.getString(EXTRA_MODE);
                mode = DialogMode.valueOf(modeStr);
            }
            if (savedInstanceState.containsKey(EXTRA_ORGRESOURCE)) {
                orgResource = savedInstanceState.getString(EXTRA_ORGRESOURCE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_MODE, mode.toString());
        outState.putString(EXTRA_ORGRESOURCE, orgResource);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the exit unanimated, to match `FLAG_ACTIVITY_NO_ANIMATION` on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDialogCancel(DialogType type) {
        // The three failure dialogs are the only content of this screen, so cancelling any of them
        // closes the whole activity; other types fall to the base handling.
        switch (type) {
            case EncryptFailed:
            case DecryptFailed:
            case DecryptLocked:
                finish();
                break;
            default:
                super.onDialogCancel(type);
                break;
        }
    }

    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case EncryptFailed:
            case DecryptFailed:
                // Only the negative button finishes here; any other button on these two dialogs
                // leaves the screen open.
                if (which == type.getNegativeBtn()) {
                    finish();
                }
                break;
            case DecryptLocked:
                finish();
                break;
            default:
                super.onDialogClick(type, which);
                break;
        }
    }

    @Override
    public void onBaseWorkDone() {
        // The entry point that shows the first dialog; a null `mode` means no intent was read.
        if (mode == null) {
            finish();
        } else {
            showDialogForMode(mode);
        }
    }

    @Override
    public void onBaseWorkFailed() {
        // Finishes without `setResult`, so the caller gets the default `RESULT_CANCELED`.
        finish();
    }

    private void showEncryptDialog() {
        mode = DialogMode.ENCRYPT;
        EncryptDialog dialog = new EncryptDialog();
        dialog.setPasswordPositiveListener((password, checked) -> requestEncrypt(password, (boolean) checked));
        dialog.setOnNegativeClickListener((password, checked) -> onEncryptCancelled(password, checked));
        // Back-press cancellation also finishes, the same as the negative button.
        dialog.setOnCancelListener(dialogInterface -> onEncryptDismissed(dialogInterface));
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showDecryptDialog() {
        mode = DialogMode.DECRYPT;
        final DecryptDialog dialog = new DecryptDialog();
        dialog.setPasswordPositiveListener((password, checked) -> onDecryptPasswordEntered(dialog, password, checked));
        dialog.setOnNegativeClickListener((password, checked) -> onDecryptCancelled(password, checked));
        dialog.setOnCancelListener(dialogInterface -> onDecryptDismissed(dialogInterface));
        dialog.show(getSupportFragmentManager(), null);

        // Runs after `show` so the dialog already exists when the answer arrives to block its
        // input or raise the keyboard; progress covers the wait.
        checkCryptoState(dialog);
    }

    private void showSharedDialog() {
        mode = DialogMode.SHARED;
        new CommonAlertDialogFragment.Builder()
                .setIcon(ContextCompat.getDrawable(this, R.drawable.mobile_icon_24_alert_b))
                .setMessage(getString(R.string.dialog_message_encrypted))
                .setPositiveButton(getString(R.string.dialog_button_ok), this::onSharedConfirmed, false, null)
                .setDismissListener(this::onSharedDismissed, true, false)
                .show(getSupportFragmentManager());
    }

    private void showDialogForMode(DialogMode type) {
        // Each show method assigns `mode` again, so this value holds only for SHARED and ENCRYPT.
        this.mode = type;
        switch (type) {
            case SHARED:
                showSharedDialog();
                break;
            case SIMPLE:
            case DECRYPT:
                showDecryptDialog();
                break;
            case ENCRYPT:
                showEncryptDialog();
                break;
        }
    }

    private void checkCryptoState(final DecryptDialog dialog) {
        showProgress();
        // A null password asks only for the resource's lock state. Any answer other than 4006, or
        // a network failure, leaves input enabled.
        FileApis.Companion.getClient().cryptoCheck(resourceKey, null).enqueue(new Callback<CheckCryptoResponse>() {

            @Override
            public void onResponse(@NonNull Call<CheckCryptoResponse> call, @NonNull Response<CheckCryptoResponse> response) {
                hideProgress();
                CheckCryptoResponse body = response.body();

                // 잠김 상태(4006)이면 입력을 막는다
                if (body != null && body.getCodeInt() == 4006) {
                    dialog.setErrorMessage(getString(R.string.error_password_blocked));
                    dialog.blockInput();
                } else {
                    dialog.showKeyboard();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckCryptoResponse> call, @NonNull Throwable t) {
                hideProgress();
                dialog.showKeyboard();
            }
        });
    }

    /**
     * The shared notice sets no result, so confirming or dismissing it returns `RESULT_CANCELED`.
     */
    private void onSharedConfirmed(String password, Boolean checked) {
        finish();
    }

    private void onSharedDismissed(DialogInterface dialog) {
        finish();
    }

    private void onEncryptCancelled(String password, Boolean checked) {
        finish();
    }

    private void onEncryptDismissed(DialogInterface dialog) {
        finish();
    }

    private void onDecryptPasswordEntered(DecryptDialog dialog, String password, Boolean checked) {
        // An empty password only shows a toast and keeps the dialog open; no request is sent.
        if (password.isEmpty()) {
            showToast(R.string.settings_passcode_input_message);
        } else {
            verifyPassword(dialog, password);
        }
    }

    private void onDecryptCancelled(String password, Boolean checked) {
        finish();
    }

    private void onDecryptDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Progress stays up until the server answers. After a success the screen shows nothing for
     * about one second, until `FinishHandler` closes it.
     */
    private void requestEncrypt(final String password, boolean cacheLastFile) {
        showProgress();
        FileApis.Companion.getClient().encrypt(resourceKey, password)
                .enqueue(new DriveApiCallback<SimpleResponse>() {
                    @Override
                    public void onResponse(@NonNull SimpleResponse response) {
                        // When the call succeeds, progress is hidden and closing the screen with
                        // RESULT_OK is left to the timeout scheduled here.
                        if (ActivityUtils.isFinishingOrDestroyed(EncryptActivity.this)) {
                            return;
                        }
                        hideProgress();
                        scheduleTimeout(ENCRYPT_TIMEOUT);
                    }

                    @Override
                    public void onFailure(int statusCode, @Nullable String message) {

                        if (ActivityUtils.isFinishingOrDestroyed(EncryptActivity.this)) {
                            return;
                        }

                        hideProgress();
                        // Removes any pending finish message, so an earlier scheduled finish
                        // cannot close the screen behind the error dialog.
                        cancelTimeout(ENCRYPT_TIMEOUT);

                        switch (statusCode) {
                            case 2000:
                                showDialog(DialogType.EncryptUnknownError);
                                break;
                            case 4000:
                                showDialog(DialogType.AlreadyEncrypted);
                                break;
                            // Both codes share one case: 4003 gets the customer-service dialog,
                            // while 4002 gets the same unknown-error dialog as 2000.
                            case 4002:
                            case 4003:
                                if (statusCode == 4003) {
                                    showDialog(DialogType.EncryptErrorContactCustomerService);
                                } else {
                                    showDialog(DialogType.EncryptUnknownError);
                                }
                                break;
                            case 4005:
                                showDialog(DialogType.Encrypting);
                                break;
                            case 4007:
                                showDialog(DialogType.EncryptFailedLength);
                                break;
                            case 4012:
                                showDialog(DialogType.EncryptSharedFileNotAllowed);
                                break;

                            case 6060:
                                // 마이그레이션 중
                                showDialog(DialogType.MigrationProgress);
                                break;
                            default:
                                // Unlisted codes go to `ErrorDialogHelper` for the NDRIVE server
                                // type; the screen stays open so the user can retry or cancel.
                                showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, statusCode);
                                break;
                        }
                    }
                });
    }

    /**
     * When the check succeeds, progress is deliberately left on, and `decrypt` hides it once its
     * own answer arrives.
     */
    private void verifyPassword(final DecryptDialog dialog, final String password) {
        showProgress();

        FileApis.Companion.getClient().cryptoCheck(resourceKey, password).enqueue(new Callback<CheckCryptoResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckCryptoResponse> call, @NonNull Response<CheckCryptoResponse> response) {
                if (response.isSuccessful()) {

                    CheckCryptoResponse body = response.body();
                    if (body == null) {
                        hideProgress();
                        // -999 marks a successful HTTP reply with no body. A transport failure
                        // uses -100, and a non-2xx reply passes the HTTP code itself.
                        showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, -999);
                    } else {
                        if (body.isSuccess()) {
                            decrypt(password);
                        } else {
                            hideProgress();

                            int errorCode = body.getCodeInt();
                            switch (errorCode) {
                                case 4001:
                                    CheckCryptoResponse.Result result = body.getResult();
                                    if (result != null) {
                                        Integer incorrectPwdCount = result.getIncorrectPwdCount();
                                        // For example, an `incorrectPwdCount` of 3 shows the
                                        // wrong-password text followed by "(3/10)", and the dialog
                                        // stays open for another try.
                                        dialog.setErrorMessage(getString(R.string.error_password_wrong) + "(" + incorrectPwdCount + "/10)");
                                    } else {
                                        showToast(DialogType.DecryptPasswordIncorrect.getMessage());
                                    }
                                    break;

                                case 4006:
                                    // The same lock handling as in `checkCryptoState`, here
                                    // triggered by a failed attempt.
                                    dialog.setErrorMessage(getString(R.string.error_password_blocked));
                                    dialog.blockInput();
                                    break;

                                case 4000:
                                case 4002:
                                case 4003:
                                case 4004:
                                case 4005:
                                    showToast(DialogType.DecryptFailed.getMessage());
                                    break;

                                default:
                                    showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                                    break;
                            }
                        }
                    }
                } else {
                    hideProgress();
                    showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckCryptoResponse> call, @NonNull Throwable t) {
                hideProgress();
                showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, -100);
            }
        });
    }

    /**
     * Called only from `verifyPassword` after a successful check, while that method's progress
     * indicator is still showing.
     */
    private void decrypt(final String password) {
        FileApis.Companion.getClient().decrypt(resourceKey, password).enqueue(new DriveApiCallback<SimpleResponse>() {
            @Override
            public void onResponse(@NonNull SimpleResponse response) {
                if (ActivityUtils.isFinishingOrDestroyed(EncryptActivity.this)) {
                    return;
                }

                hideProgress();
                scheduleTimeout(DECRYPT_TIMEOUT);
            }

            @Override
            public void onFailure(int statusCode, @Nullable String message) {
                hideProgress();
                cancelTimeout(DECRYPT_TIMEOUT);
                // These codes mostly mirror `verifyPassword` but answer with toasts only: code
                // 4006 shows the locked message without blocking the dialog's input.
                switch (statusCode) {
                    case 4001:
                        showToast(DialogType.DecryptPasswordIncorrect.getMessage());
                        break;
                    case 4000:
                    case 4002:
                    case 4004:
                    case 4005:
                        showToast(DialogType.DecryptFailed.getMessage());
                        break;
                    case 4006:
                        showToast(DialogType.DecryptLocked.getMessage());
                        break;

                    case 6060:
                        // 마이그레이션 중
                        showDialog(DialogType.MigrationProgress);
                        break;

                    default:
                        showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, statusCode);
                        break;
                }
            }
        });
    }

    FinishHandler finishHandler;

    /**
     * Static and holding the activity only weakly, so a message pending for one second does not
     * keep a closed activity alive; if the activity is gone, the message is dropped.
     */
    static class FinishHandler extends Handler {

        final WeakReference<NDriveBaseActivity> activityRef;

        FinishHandler(NDriveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NDriveBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideProgress();
            switch (msg.what) {
                case DECRYPT_TIMEOUT:
                    activity.showShortToast(R.string.toast_message_decrypt);
                    break;
                case ENCRYPT_TIMEOUT:
                    activity.showShortToast(R.string.toast_message_encrypt);
                    break;
            }
            // Returns the launching intent as result data, so the caller gets back the same mode
            // and key extras. A message code other than the two timeouts still finishes with
            // `RESULT_OK`, just without a toast.
            activity.setResult(RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }

    /**
     * Cancels first, so at most one message per code is pending even after repeated successes. The
     * delay is fixed at one second whatever the code; for example, a decrypt success posts
     * what=1000 and gets the decrypt toast.
     */
    private void scheduleTimeout(int timeOutValue) {
        cancelTimeout(timeOutValue);
        if (finishHandler != null) {
            finishHandler.sendEmptyMessageDelayed(timeOutValue, TimeUnit.SECONDS.toMillis(1));
        }
    }

    /**
     * Removes only messages carrying this code, so a pending message with the other code survives.
     */
    private void cancelTimeout(int timeOutValue) {
        if (finishHandler != null) {
            finishHandler.removeMessages(timeOutValue);
        }
    }

    private void showToast(int resId) {
        ToastUtils.toast(resId, 0);
    }
}
