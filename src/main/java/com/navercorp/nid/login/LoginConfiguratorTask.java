/*
 * Reads the key that the login preference store marks as being sent now and, in developer builds,
 * logs it; the task computes no result, so doInBackground returns null.
 */
package com.navercorp.nid.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

public final class LoginConfiguratorTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        NLoginGlobalStatus.getPreferenceManager();
        String keySendingNow = NidLoginPreferenceManager.INSTANCE.getKeySendingNow();
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.e("LoginConfigurator", "key - Done : " + keySendingNow);
            NidLog.e("LoginConfigurator", "key - comp : null");
        }
        return null;
    }
}
