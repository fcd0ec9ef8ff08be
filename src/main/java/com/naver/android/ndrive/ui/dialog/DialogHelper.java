/*
 * Turns server errors and dialog types into a single CommonDialog or a toast. On the error paths,
 * a null activity is ignored, and HTTP 401 removes workers, logs out and cancels work instead of
 * showing anything. A few NDRIVE and NPHOTO result codes get special handling, and everything else
 * is mapped to a DialogType through ErrorDialogHelper. showDialog then swaps any dialog already
 * tagged CommonDialog.TAG for the new one in a single transaction. UnknownError is logged as a
 * warning with a stack trace under the "UnknownErrorNoti" tag at each stage it passes through, so
 * one error can be logged more than once.
 */
package com.naver.android.ndrive.ui.dialog;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.transfer.worker.LogoutActionsKt;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.naver.android.ndrive.utils.TraceUtils;
import com.rennedex.mybox.base.login.NaverLogin;
import com.nhn.android.ndrive.R;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class DialogHelper {
    /**
     * 서버 에러 다이얼로그 표시
     */
    public static void showErrorDialog(BaseActivity activity, ErrorDialogHelper.ServerType serverType, int errorCode, String errorMessage) {
        // Logging happens before the null check, so calls that are then ignored still leave a
        // trace.
        Timber.d("showErrorDialog() from %s\n%s", activity, TraceUtils.getCaller(5));

        if (activity == null) {
            return;
        }
        // The order is: workers removed, logout requested, then unique work cancelled. The method
        // returns without a dialog.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Timber.d("showErrorDialog() SC_UNAUTHORIZED");
            activity.removeAllWorkers();
            NaverLogin.requestNoServiceAuthLogout(activity);
            LogoutActionsKt.cancelUniqueWork();
            return;
        }
        // The error code is mapped as given, without any per-result special cases.
        DialogType dialogType = ErrorDialogHelper.getErrorDialogType(serverType, errorCode);
        Timber.d("showErrorDialog() activity=%s, type=%s, errorCode=%s, errorMessage=%s", activity, dialogType, errorCode, errorMessage);
        if (dialogType == DialogType.UnknownError) {
            Timber.tag("UnknownErrorNoti").w(new Throwable(),"showErrorDialog() activity=%s, type=%s, errorCode=%s, errorMessage=%s ", activity, serverType, errorCode, errorMessage);
        }
        showDialog(activity, dialogType);
    }

    public static void showErrorDialog(BaseActivity activity, ErrorDialogHelper.ServerType serverType, Object result) {
        // Passing HTTP_OK as the HTTP code means only the result code inside result chooses the
        // dialog.
        showErrorDialog(activity, serverType, result, HttpURLConnection.HTTP_OK);
    }

    public static void showErrorDialog(BaseActivity activity, ErrorDialogHelper.ServerType serverType, Object result, int httpErrorCode) {
        Timber.d("showErrorDialog() from %s\n%s", activity, TraceUtils.getCaller(5));

        if (activity == null) {
            return;
        }
        // The same logout sequence as the int variant, but logged as a warning with a stack trace.
        // A 401 never reaches the code mapping below.
        if (httpErrorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Timber.tag("UnknownErrorNoti").w(new Throwable(), "showErrorDialog() SC_UNAUTHORIZED");
            activity.removeAllWorkers();
            NaverLogin.requestNoServiceAuthLogout(activity);
            LogoutActionsKt.cancelUniqueWork();
            return;
        }

        // The result code is read according to the server type before any special case is checked.
        int resultCode = ApiHelper.getResultCode(serverType, result);
        ApiHelper.getResultMessage(serverType, result);

        // Special cases apply only when the server type and the result class both match. An NDRIVE
        // call whose result is some other class goes straight to the generic mapping.
        if (serverType == ErrorDialogHelper.ServerType.NDRIVE && result instanceof BaseNDriveResult) {
            BaseNDriveResult baseNDriveResult = (BaseNDriveResult) result;
            if (resultCode == 70) {
                showDialog(activity, DialogType.ShareForbiddenUser);
                return;

            } else if (resultCode == 2002) {
                // Result code 2002 logs out without showing a dialog.
                NaverLogin.requestLogout(activity, false);
                return;

            } else if (resultCode == 2007) {
                String startDate = baseNDriveResult.getStartDate();
                String endDate = baseNDriveResult.getEndDate();
                String resultMessage = baseNDriveResult.getResultMessage();
                Timber.d("%s / %s~%s / %s", baseNDriveResult.getCheckType(), startDate, endDate, resultMessage);
                // Three message arguments are passed in the order start date, end date, result
                // message to fill the NotService format string.
                showDialog(activity, DialogType.NotService, startDate, endDate, resultMessage);
                return;

            } else if (resultCode == 20002) {
                String reservedId = baseNDriveResult.getReservedId();
                Timber.d("ReservedID=%s", reservedId);
                // StringUtils.isEmpty is true for null and "", and both show the variant without
                // an id.
                if (StringUtils.isEmpty(reservedId)) {
                    showDialog(activity, DialogType.UserAlreadyRegistered);
                } else {
                    showDialog(activity, DialogType.UserAlreadyRegisteredWithId, reservedId);
                }
                return;
            }

        } else if (serverType == ErrorDialogHelper.ServerType.NPHOTO && result instanceof BaseNPhotoResult) {
            // For NPHOTO, 201 logs out without a dialog and 900 shows the maintenance dialog.
            if (resultCode == 201) {
                NaverLogin.requestLogout(activity, false);
                return;

            } else if (resultCode == 900) {
                showDialog(activity, DialogType.PhotoUnderMaintenance);
                return;

            }
        }

        // 1. httpErrorCode != 200 아닌 경우는 HTTP_NOT_FOUND 같이 200이 아닌 HTTP error code인 경우
        // 2. 200이지만 resultCode 에러인 경우
        DialogType dialogType = ErrorDialogHelper.getErrorDialogType(serverType, (httpErrorCode != HttpURLConnection.HTTP_OK) ? httpErrorCode : resultCode);
        // The mapping above uses the HTTP code unless it is 200. For example, 404 with result code
        // 5 maps 404, while 200 with result code 5 maps 5. For logging, a null result or a null
        // toString becomes the text "null".
        String resultMsg = (result == null || result.toString() == null) ? "null" : result.toString();

        Timber.d("showErrorDialog() activity=%s, dialogType=%s, httpStatusCode=%s, resultCode=%s, response=%s, location=%s", activity, dialogType, httpErrorCode, resultCode, resultMsg, TraceUtils.getCaller(3));
        if (dialogType == DialogType.UnknownError) {
            Timber.tag("UnknownErrorNoti").w(new Throwable(), "showErrorDialog() activity=%s, dialogType=%s, httpStatusCode=%s, resultCode=%s, response=%s, location=%s", activity, dialogType, httpErrorCode, resultCode, resultMsg, TraceUtils.getCaller(3));
        }
        showDialog(activity, dialogType);
    }

    @SuppressLint("NewApi")
    public static void showDialog(FragmentActivity activity, DialogType dialogType, String... messageArgs) {
        Timber.d("showDialog() activity=%s, type=%s", activity, dialogType);

        // Returns without a transaction when the activity is missing or is finishing or destroyed.
        if (activity == null) {
            return;
        }
        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            Timber.d("showDialog() Activity is finishing or destroyed.");
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The old dialog is removed in the same transaction that adds the new one, so both steps
        // commit together and the new dialog replaces the old one under the same tag.
        Fragment dialogFragment = fragmentManager.findFragmentByTag(CommonDialog.TAG);
        if (dialogFragment != null) {
            transaction.remove(dialogFragment);
        }

        if (dialogType == DialogType.UnknownError) {
            Timber.tag("UnknownErrorNoti").w(new Throwable(), "showDialog() activity=%s, type=%s", activity, dialogType);
        }

        CommonDialog commonDialog = CommonDialog.newInstance(dialogType, messageArgs);
        transaction.add(commonDialog, CommonDialog.TAG);
        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state, at the risk of the change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same flow as showDialog, but the arguments fill the title through newInstanceWithTitleArgs,
     * and it requires a BaseActivity.
     */
    public static void showDialogWithTitleArgs(BaseActivity activity, DialogType dialogType, String... titleArgs) {
        Timber.d("showDialog() activity=%s, type=%s", activity, dialogType);

        if (activity == null) {
            return;
        }
        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            Timber.d("showDialog() Activity is finishing or destroyed.");
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment dialogFragment = fragmentManager.findFragmentByTag(CommonDialog.TAG);
        if (dialogFragment != null) {
            transaction.remove(dialogFragment);
        }

        if (dialogType == DialogType.UnknownError) {
            Timber.tag("UnknownErrorNoti").w(new Throwable(), "showDialog() activity=%s, type=%s", activity, dialogType);
        }

        CommonDialog commonDialog = CommonDialog.newInstanceWithTitleArgs(dialogType, titleArgs);
        transaction.add(commonDialog, CommonDialog.TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * toast 표시
     */
    public static DialogType showErrorToast(ErrorDialogHelper.ServerType serverType, int resultCode) {
        // The mapped type is returned so the caller can react to it beyond the toast.
        DialogType dialogType = ErrorDialogHelper.getErrorDialogType(serverType, resultCode);
        Timber.d("showErrorToast() serverType=%s, dialogType=%s, errorCode=%s", serverType, dialogType, resultCode);
        switch (dialogType) {
            case UnknownError:
                Timber.tag("UnknownErrorNoti").w(new Throwable(), "showErrorToast() type=%s, errorCode=%s", serverType, resultCode);
                // The unknown, network and server toasts format the result code into their string
                // so the user sees the code.
                ToastUtils.toast(ResourceUtils.getString(R.string.toast_temporary_error, resultCode), 0);
                break;

            case UnstableConnection:
            case NoNetworkConnection:
                ToastUtils.toast(ResourceUtils.getString(R.string.toast_network_error, resultCode), 0);
                break;

            case ServerInternalError:
            case CantUseService:
                ToastUtils.toast(ResourceUtils.getString(R.string.toast_server_error, resultCode), 0);
                break;

            case MigrationProgress:
                // The migration toast uses a fixed string with no code.
                ToastUtils.toast(ResourceUtils.getString(R.string.dialog_classify_processing_file), 0);
                break;

            default:
                // Any other type toasts its message resource id directly, without format
                // arguments.
                ToastUtils.toast(dialogType.getMessage(), 0);
        }
        return dialogType;
    }

}
