package com.naver.login.idp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.naver.login.idp.IdpType;
import com.naver.login.idp.NidIDPDefine;

/**
 * The base of a provider's sign-in screen: startLogin starts the provider's sign-in, and the
 * finishWith... calls hand its answer back to the sign-in screen that started it (RESULT_OK with
 * the token, 700 with an error message, RESULT_CANCELED). An answer that arrives while the
 * screen is paused is kept and handed back once it resumes (checkPendingResult).
 */
public abstract class LoginBaseActivity extends Activity {
    public static final int RESULT_ERROR = 700;

    public Context activity;
    private boolean resumed = false;
    private Integer pendingResultCode = null;
    private Intent pendingResultData = null;

    /** Starts the provider's sign-in; a screen that calls this first has nothing to do before it. */
    public void startLogin() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        checkPendingResult();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /** Hands back an answer that arrived while the screen was paused. */
    protected void checkPendingResult() {
        if (pendingResultCode != null) {
            int resultCode = pendingResultCode;
            pendingResultCode = null;
            setResult(resultCode, pendingResultData);
            finish();
        }
    }

    private static void finishWith(Activity activity, int resultCode, Intent data) {
        if (activity instanceof LoginBaseActivity && !((LoginBaseActivity) activity).resumed) {
            ((LoginBaseActivity) activity).pendingResultCode = resultCode;
            ((LoginBaseActivity) activity).pendingResultData = data;
            return;
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }

    /** The answer of a provider sign-in that gave a token. */
    public static Intent tokenIntent(IdpType idpType, String accessToken, String idpId) {
        Intent data = new Intent();
        data.putExtra(NidIDPDefine.EXTRA_IDP_TYPE, idpType.toString());
        data.putExtra(NidIDPDefine.EXTRA_ACCESS_TOKEN, accessToken);
        data.putExtra(NidIDPDefine.EXTRA_IDP_ID, idpId);
        return data;
    }

    public static void finishWithToken(Activity activity, IdpType idpType, String accessToken, String idpId) {
        finishWith(activity, RESULT_OK, tokenIntent(idpType, accessToken, idpId));
    }

    /** As finishWithToken, with the provider's ID token (LINE hands one in place of its user id). */
    public static void finishWithToken(Activity activity, IdpType idpType, String accessToken, String idpId, String idToken) {
        finishWith(activity, RESULT_OK, tokenIntent(idpType, accessToken, idpId).putExtra(NidIDPDefine.EXTRA_ID_TOKEN, idToken));
    }

    public static void finishWithError(Activity activity, String errorMessage) {
        finishWith(activity, RESULT_ERROR, new Intent().putExtra(NidIDPDefine.EXTRA_ERROR_MESSAGE, errorMessage));
    }

    public static void finishWithCancel(Activity activity) {
        finishWith(activity, RESULT_CANCELED, null);
    }
}
