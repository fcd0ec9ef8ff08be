/*
 * Requests a streaming URL for a video stored in the drive or in a shared folder and parses the
 * XML reply into GetVideoStreamingUrl. Besides the default and caller parameters, the request
 * carries device and preference details as HTTP headers: client agent, app version, network type,
 * subtitle setting and screen size.
 */
package com.naver.android.ndrive.data.bo;

import android.util.DisplayMetrics;

import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.GetVideoStreamingUrl;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.utils.NetworkStateUtils;

import java.util.HashMap;

public class VideoStreamingBO {

    /**
     * isShare only switches the endpoint to its /Share/ variant, and everything else is set up the
     * same way; the result is the already executed worker typed as the base Worker, or null when
     * activity is null.
     */
    public static Worker getVideoStreamingUrl(NDriveBaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean isShare) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            if(isShare)
                worker.setUrl(UrlConstants.getUrl("/Share/GetVideoStreamingUrl.ndrive"));
            else
                worker.setUrl(UrlConstants.getUrl("/GetVideoStreamingUrl.ndrive"));
            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(dynamicNVParams);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetVideoStreamingUrl>(GetVideoStreamingUrl.class));
            worker.addListener(httpListener);
            // API-Agent is a fixed literal that does not depend on the installed version, which
            // the next header reports.
            worker.addHeader("API-Agent", "NDrive_PhotoAlbum 1.0.1");
            worker.addHeader("Applicationversion",
                    VersionUtils.getVersionName(activity));
            // Every state in which isWifiConnected returns false, including having no connection,
            // is reported as 3G.
            worker.addHeader("Networktype", NetworkStateUtils.isWifiConnected(activity) ? "WiFi" : "3G");
            // The subtitle header reflects the user's movie subtitle setting as on or off and is
            // read from preferences on every request.
            worker.addHeader("subtitle", SettingsPreferences.getInstance(activity).getMovieSubtitle() ? "on" : "off");
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            worker.addHeader("screen_width", Integer.toString(displayMetrics.heightPixels));
            worker.addHeader("screen_height", Integer.toString(displayMetrics.widthPixels));
            activity.executeWorker(worker);
        }

        return worker;
    }
}
