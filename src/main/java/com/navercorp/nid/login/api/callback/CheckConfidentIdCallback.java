/*
 * Turns the server's confident-ID answer into per-account flags. onResult parses the JSON body
 * into CheckConfidentIdDto and walks the account manager's list. It stores a map of each id to "y"
 * or "n" through NidAccountManager.setHasConfidentId. Every failure along the way is only logged.
 */
package com.navercorp.nid.login.api.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;

import java.util.HashMap;
import java.util.List;

/**
 * The answer of the confident-ID check: the server lists the IDs that have one, and each ID of
 * the account manager is marked "y" when listed, else "n".
 */
@Keep
public class CheckConfidentIdCallback extends CommonConnectionCallBack {
    private static final String TAG = "CheckConfidentIdCallback";

    private final Context context;

    public CheckConfidentIdCallback() {
        this(null);
    }

    public CheckConfidentIdCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onResult(ResponseData responseData) {
        // An empty or missing body leaves the stored flags untouched, as do a null DTO and an
        // empty account list below.
        if (responseData == null || TextUtils.isEmpty(responseData.mContent)) {
            return;
        }
        try {
            CheckConfidentIdDto dto = new Gson().fromJson(responseData.mContent, CheckConfidentIdDto.class);
            List<String> accounts = NidAccountManager.getAccountList();
            if (dto == null || accounts == null || accounts.isEmpty()) {
                return;
            }
            HashMap<String, String> checked = new HashMap<>();
            for (String id : accounts) {
                // A null retData marks every account "n". Matching is exact, so "abc" in the
                // answer does not mark "ABC".
                checked.put(id, dto.getRetData() != null && dto.getRetData().contains(id) ? "y" : "n");
            }
            // Without a context from the constructor, the application context from NidAppContext
            // is used.
            NidAccountManager.setHasConfidentId(context != null ? context : NidAppContext.getCtx(), checked);
        } catch (Exception e) {
            NidLog.w(TAG, e);
        }
    }

    @Override
    public void onExceptionOccured(Exception e) {
        NidLog.w(TAG, e);
    }
}
