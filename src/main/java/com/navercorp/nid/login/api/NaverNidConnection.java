/*
 * Entry points for confident-id checks, cookie refresh, one-time numbers and OTP registration,
 * each delegating to NidRepository. The confident-id path wraps any supplied listener in
 * ConfidentIdCallbackAdapter. It then turns the repository's DTO into JSON inside a ResponseData,
 * the same form the adapter delivers to the listener. The other methods return the repository's
 * ResponseData directly.
 */
package com.navercorp.nid.login.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.navercorp.nid.login.api.callback.CheckConfidentIdCallback;
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;
import com.navercorp.nid.login.network.repository.NidRepository;

import java.util.List;

@Keep
public class NaverNidConnection extends CommonConnection {
    private static final String TAG = "NaverNidConnection";
    private static final String consumerKey = "YOUR_CONSUMER_KEY";
    private static final String consumerSecret = "YOUR_CONSUMER_SECRET";

    @Deprecated
    public ResponseData requestCheckConfidentId(Context context, List<String> emails,
            boolean useAutoRetry, CheckConfidentIdCallback callback) {
        // Defaults isStrict to false; the other arguments pass through unchanged.
        return requestCheckConfidentId(context, false, emails, useAutoRetry, callback);
    }

    @Deprecated
    public ResponseData requestCheckConfidentId(Context context, boolean isStrict,
            List<String> emails, boolean useAutoRetry, CheckConfidentIdCallback callback) {

        NidCheckConfidentIdCallback adaptedCallback = null;
        // A null listener stays null rather than being wrapped, so the repository receives no
        // callback.
        if (callback != null) {
            adaptedCallback = new ConfidentIdCallbackAdapter(callback);
        }

        CheckConfidentIdDto checkConfidentIdDto = NidRepository.checkConfidentId(
                context, isStrict, emails, useAutoRetry, adaptedCallback);

        ResponseData responseData = new ResponseData();
        Gson gson = new Gson();
        // The returned DTO is serialized with Gson, so the caller gets the same kind of JSON
        // string that the adapter passes to onResult.
        responseData.mContent = gson.toJson(checkConfidentIdDto);

        return responseData;
    }

    @Deprecated
    public static ResponseData refreshCookie(Context context, String encodedId,
            boolean isPhoneNumber, String encode, CommonConnectionCallBack commonConnectionCallBack,
            int cookieType) {
        // cookieType moves ahead of the callback to match the repository's parameter order.
        return NidRepository.refreshCookie(context, encodedId, isPhoneNumber, encode, cookieType,
                commonConnectionCallBack);
    }

    @Deprecated
    public ResponseData requestOtnNumber(Context applicationContext, int cookieType,
            boolean useEnvCheck, CommonConnectionCallBack callback) {
        // cookieType and useEnvCheck are forwarded unchanged with the application context.
        return NidRepository.otnNumber(applicationContext, cookieType, useEnvCheck, callback);
    }

    @Deprecated
    public ResponseData requestRegisterOTP(Context applicationContext, String encodeToken,
            String encontent, String otpNumber, String mode, String ImeiWithSalt,
            boolean isIndividualOTP, CommonConnectionCallBack callback) {
        // All OTP registration values, including the individual-OTP flag, are forwarded in their
        // original order.
        return NidRepository.registerOTP(applicationContext, encodeToken, encontent, otpNumber, mode,
                ImeiWithSalt, isIndividualOTP, callback);
    }
}
