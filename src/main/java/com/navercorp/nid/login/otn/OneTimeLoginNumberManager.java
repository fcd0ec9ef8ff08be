/*
 * Returns the stored one-time login number, and fetches and stores a new one from the server when
 * none is stored or the stored one is no longer valid. The stored copy lives in
 * NidLoginPreferenceManager.INSTANCE, and removeOneTimeLoginNumber clears it. A SUCCESS number
 * whose id matches neither given account id is downgraded before it is returned. The nested enum
 * converts status text to constants.
 */
package com.navercorp.nid.login.otn;

import android.content.Context;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

public class OneTimeLoginNumberManager {
    private static final String TAG = "OneTimeLoginNumberManager";

    public boolean isValidApp(Context context) {
        // Returns true for any context.
        return true;
    }

    public OneTimeLoginNumber loadOneTimeLoginNumber(Context context, String resPath, String id,
                                                     String encId) {
        LoginPreferenceManager preferenceManager = new LoginPreferenceManager(context);
        OneTimeLoginNumber oneTimeLoginNumber = NidLoginPreferenceManager.INSTANCE.getOtn();

        // Any stored number that is not SUCCESS, has expired or has a non-positive period triggers
        // a new request.
        if (oneTimeLoginNumber == null || !oneTimeLoginNumber.isValid()) {
            ResponseData response = new ResponseData();
            String result;
            try {
                response = new NaverNidConnection().requestOtnNumber(context, 8, true, null);
                result = response.mContent;
            } catch (Exception e) {
                NidLog.w(TAG, e);
                // A failed request turns into a FAIL placeholder that is still saved. Because FAIL
                // is never valid, the next call requests again.
                result = "";
            }

            oneTimeLoginNumber = new OneTimeLoginNumber(result);
            NidLoginPreferenceManager.INSTANCE.saveOtn(oneTimeLoginNumber);
        }

        // Id matching ignores case and accepts either id or encId. On a mismatch the number is
        // blanked and marked WRONG_AUTH, and this happens after saveOtn has already been called.
        if (OneTimeNumberResponseStat.SUCCESS == oneTimeLoginNumber.getStatus() && !oneTimeLoginNumber.getId().equalsIgnoreCase(id) && !oneTimeLoginNumber.getId().equalsIgnoreCase(encId)) {
            oneTimeLoginNumber.discardNum();
            oneTimeLoginNumber.setStatus(OneTimeNumberResponseStat.WRONG_AUTH);
        }
        return oneTimeLoginNumber;
    }

    public void removeOneTimeLoginNumber(Context mContext) {
        LoginPreferenceManager loginPreferenceManager = new LoginPreferenceManager(mContext);
        // Once cleared, the next loadOneTimeLoginNumber call has nothing stored and requests a
        // fresh number.
        NidLoginPreferenceManager.INSTANCE.removeOtn();
    }

    public enum OneTimeNumberResponseStat {
        SUCCESS("SUCCESS"),
        FAIL("FAIL"),
        WRONG_AUTH("WRONG_AUTH"),
        ERROR("ERROR"),
        TIMESTAMP_EXPIRE("TIMESTAMP_EXPIRE"),
        NEEDLOGIN("NEEDLOGIN");
        private final String value;

        OneTimeNumberResponseStat(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "success" returns SUCCESS. Null or unmatched text throws
         * IllegalArgumentException rather than returning a default.
         */
        public static OneTimeNumberResponseStat fromString(String str) {
            if (str != null) {
                for (OneTimeNumberResponseStat error : OneTimeNumberResponseStat.values()) {
                    if (str.equalsIgnoreCase(error.value)) {
                        return error;
                    }
                }
            }
            throw new IllegalArgumentException("No constant with text " + str + " found");
        }

        public String getValue() {
            return value;
        }
    }
}
