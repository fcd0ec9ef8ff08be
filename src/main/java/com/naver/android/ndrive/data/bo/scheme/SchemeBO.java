/*
 * Asks the cloud storage upload service for an API access token. It adds the stored user ID and
 * index to the caller's parameter map, sends the map to getAccessToken.json, and parses the reply
 * into G2NGetAuthTokenResult.
 */
package com.naver.android.ndrive.data.bo.scheme;

import com.naver.android.ndrive.api.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.api.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.data.model.scheme.G2NGetAuthTokenResult;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import java.util.HashMap;

public class SchemeBO {

    public static HttpWorker getAPIAuthToken(
            NDriveBaseActivity activity,
            HashMap<String, Object> params, HttpListener listener) {
        // Writes into the caller's own map, so it gains userId and userIdx, replacing any entries
        // already under those keys; a null map throws NullPointerException.
        params.put("userId", UserPreferences.getInstance(activity).getUserId());
        params.put("userIdx", UserPreferences.getInstance(activity).getUserIdx());

        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(params);
        worker.setUrl("https://cloudstorage.naver.com/upload/getAccessToken.json");
        worker.addListener(listener);
        worker.setResponseProcessor(new GsonResponseProcessor<>(G2NGetAuthTokenResult.class));
        // The worker is executed only when activity is non-null; otherwise it is returned
        // unstarted.
        if (activity != null) {
            activity.executeWorker(worker);
        }

        return worker;
    }

}
