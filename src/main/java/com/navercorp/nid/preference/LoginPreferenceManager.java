/*
 * The two timestamp getters forward to NidLoginPreferenceManager. The other three build a fresh
 * object from the old file on every call, filling each missing key with a default, so a
 * never-written file gives empty strings, false and the fallbacks below.
 */
package com.navercorp.nid.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager;

/**
 * The login preferences as the older API hands them out (NLoginGlobalStatus.getPreferenceManager);
 * the values are those of NidLoginPreferenceManager. getAccountInfo, getLoginResultInfo and getOTN
 * read the older per-app file (NaverLoginPreferenceData) that NidLoginPreferenceManager migrates.
 */
@Keep
public class LoginPreferenceManager {
    /**
     * This is the name of the older per-app file, opened in private mode on each read.
     */
    private static final String OLD_LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData";

    private final Context context;

    public LoginPreferenceManager(Context context) {
        this.context = context;
    }

    /**
     * These timestamps come from the current store, while getLoginResultInfo reads its own
     * timestamps from the old file.
     */
    public String getLoginResultInfoServerTimestamp() {
        return NidLoginPreferenceManager.INSTANCE.getLoginResultInfoServerTimestamp();
    }

    public String getLoginResultInfoDeviceTimestamp() {
        return NidLoginPreferenceManager.INSTANCE.getLoginResultInfoDeviceTimestamp();
    }

    private SharedPreferences oldPreferences() {
        return context.getSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP, Context.MODE_PRIVATE);
    }

    public LoginResult.AccountInfo getAccountInfo() {
        SharedPreferences pref = oldPreferences();
        // Each key falls back to an empty string or false, so an account never stored reads as
        // empty, non-junior and non-adult rather than null.
        LoginResult.AccountInfo accountInfo = new LoginResult().mAccountInfo;
        accountInfo.setResultId(pref.getString("ACCOUNT_INFO_RESULT_ID", ""));
        accountInfo.mEffectiveId = pref.getString("ACCOUNT_INFO_EFFECTIVE_ID", "");
        accountInfo.mNaverFullId = pref.getString("ACCOUNT_INFO_NAVER_FULL_ID", "");
        accountInfo.mIsJunior = pref.getBoolean("ACCOUNT_INFO_IS_JUNIOR", false);
        accountInfo.mIsAdult = pref.getBoolean("ACCOUNT_INFO_IS_ADULT", false);
        accountInfo.mIsRealname = pref.getBoolean("ACCOUNT_INFO_IS_REAL_NAME", false);
        accountInfo.setIsNbpTerms(pref.getBoolean("ACCOUNT_INFO_IS_NBP_TERMS", false));
        accountInfo.mBirthday = pref.getString("ACCOUNT_INFO_BIRTHDAY", "");
        accountInfo.setMe2DayId(pref.getString("ACCOUNT_INFO_ME2DAY_ID", ""));
        accountInfo.mPrivateSign = pref.getString("ACCOUNT_INFO_PRIVATE_SIGN", "");
        accountInfo.mIdType = pref.getString("ACCOUNT_INFO_ID_TYPE", "");
        accountInfo.mIdNo = pref.getString("ACCOUNT_INFO_ID_NO", "");
        return accountInfo;
    }

    public LoginResultInfo getLoginResultInfo() {
        SharedPreferences pref = oldPreferences();
        LoginResultInfo loginResultInfo = new LoginResultInfo();
        // A missing result code reaches LoginResultType.fromString as an empty string, never as
        // null.
        loginResultInfo.mResultCode = LoginResult.LoginResultType.fromString(
                pref.getString("LOGIN_RESULT_INFO_RESULT_CODE", ""));
        loginResultInfo.mServerTimestamp = pref.getString("LOGIN_RESULT_INFO_SERVER_TIMESTAMP", "");
        loginResultInfo.mDeviceTimestamp = pref.getString("LOGIN_RESULT_INFO_DEVICE_TIMESTAMP", "");
        return loginResultInfo;
    }

    /** The kept one-time login number; a fresh one when none was kept. */
    public OneTimeLoginNumber getOTN() {
        SharedPreferences pref = oldPreferences();
        OneTimeLoginNumber otn = new OneTimeLoginNumber();
        // The default is null so that a missing status and an empty one both count as no number
        // kept; the other OTN fields are then left as the new object made them.
        String status = pref.getString("OTN_STATUS", null);
        if (status == null || status.isEmpty()) {
            return otn;
        }
        otn.setStatus(OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(status));
        otn.setNumber(pref.getString("OTN_NUMBER", ""));
        // A missing expiry defaults to the current time in seconds; for example, 1,000,999 ms
        // gives 1,000, because integer division drops the remainder.
        otn.setExpiredTimestamp(pref.getLong("OTN_EXPIRED_TIMESTAMP", System.currentTimeMillis() / 1000));
        otn.setMaxExpiresIn(pref.getLong("OTN_MAX_EXPIRES_IN", 33L));
        otn.setId(pref.getString("OTN_ID", ""));
        otn.setDesc(pref.getString("OTN_DES", ""));
        otn.setErrorCode(pref.getInt("OTN_ERROR_CODE", -1));
        return otn;
    }
}
