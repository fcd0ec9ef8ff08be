package com.nhn.android.login.connection;

import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.ResponseData;

/**
 * Hears the confident-id check of the kept accounts; the answer is stored on the accounts as the
 * nid generation's CheckConfidentIdCallback stores it.
 */
public class CheckConfidentIdCallback extends CommonConnectionCallBack {

    @Override
    public void onResult(ResponseData data) {
        new com.navercorp.nid.login.api.callback.CheckConfidentIdCallback().onResult(data);
    }
}
