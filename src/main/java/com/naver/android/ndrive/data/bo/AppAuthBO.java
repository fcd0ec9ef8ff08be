/*
 * Requests an app authentication key. It builds a POST request to the login service's authkey
 * endpoint, with the target URL as a query parameter, and sets a User-Agent describing the device
 * and app. It then attaches the caller's listener and a Gson processor that parses the reply into
 * AuthKey, and runs the request through the activity.
 */
package com.naver.android.ndrive.data.bo;

import android.net.Uri;
import android.os.Build;

import com.naver.android.ndrive.api.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.api.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.data.model.AuthKey;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

public class AppAuthBO {

    /**
     * Returns null without sending anything when activity is null; otherwise returns the same
     * worker after it has been passed to executeWorker.
     */
    public static HttpWorker getAuthKey(NDriveBaseActivity activity, String targetUrl, HttpListener listener) {
        if (activity == null) {
            return null;
        }

        String url = "https://nid.naver.com/v1/appauth/authkey";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter encodes targetUrl, so a full URL with its own query string travels
        // as one parameter value.
        builder.appendQueryParameter("targetUrl", targetUrl);

        HttpWorker worker = HttpWorker.createWorker();

        worker.setMethod(HttpWorker.HttpMethods.POST);
        // The User-Agent fills in, in order, OS release, manufacturer and model, app name and a
        // fixed version string.
        worker.setHeader("User-Agent", String.format("nApps (Android OS %s; %s %s; %s; %s)",
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, NDriveConstants.getAppName(), "5.4.55"));
        worker.setUrl(builder.toString());
        worker.addListener(listener);
        worker.setResponseProcessor(new GsonResponseProcessor<>(AuthKey.class));
        activity.executeWorker(worker);

        return worker;
    }
}
