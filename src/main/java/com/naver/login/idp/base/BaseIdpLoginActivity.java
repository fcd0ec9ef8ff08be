package com.naver.login.idp.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.naver.login.idp.IdpType;

/**
 * The base of a provider's sign-in screen that signs in on a web page (the page hands back the
 * provider, its id and the token): deliverLoginResult gives them to the sign-in screen that
 * started it, as LoginBaseActivity's answers do.
 */
public abstract class BaseIdpLoginActivity extends Activity {

    protected void deliverLoginResult(Activity activity, IdpType idpType, String accessToken, String idpId) {
        activity.setResult(RESULT_OK, LoginBaseActivity.tokenIntent(idpType, accessToken, idpId));
    }

    protected void showErrorMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
