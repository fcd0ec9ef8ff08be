/*
 * Holds one process-wide pending action to take after a renderer crash. The crash listener records
 * MAIN or NOT_MAIN with setRendererCrashAction, and clearRendererCrashAction sets STOP.
 * startRendererCrashAction, called on each fragment resume, performs the recorded action and then
 * resets it to null. All three methods are synchronized on the single instance.
 */
package com.nhn.android.inappwebview.fragment;

import android.app.Activity;
import android.content.Intent;

import com.nhn.webkit.WebView;

public class RendererCrashManager {

    /**
     * Created lazily under the class lock the first time getInstance is called.
     */
    private static RendererCrashManager mInstance;
    private RendererCrashManager.PAGE_TYPE mPageType = null;

    public static RendererCrashManager getInstance() {
        synchronized (RendererCrashManager.class) {
            if (mInstance == null) mInstance = new RendererCrashManager();
        }

        return mInstance;
    }

    /**
     * While empty, it accepts any type; once set, it can be replaced only while it is MAIN. So
     * MAIN then NOT_MAIN gives NOT_MAIN, NOT_MAIN then MAIN stays NOT_MAIN, and STOP blocks both
     * until the next start call.
     */
    public synchronized void setRendererCrashAction(RendererCrashManager.PAGE_TYPE pageType) {
        if (mPageType == null) {
            mPageType = pageType;

        } else if (mPageType == RendererCrashManager.PAGE_TYPE.MAIN) {
            mPageType = pageType;

        }
    }

    /**
     * MAIN reloads the web view's current URL; NOT_MAIN finishes the activity and starts the home
     * activity with CLEAR_TOP; STOP only clears. The type is null afterwards in every case, so
     * each recorded action runs at most once.
     */
    public synchronized void startRendererCrashAction(Activity activity, WebView webView) {

        if (mPageType != null) {
            switch (mPageType) {

                case MAIN:
                    String url = webView.getUrl();
                    webView.loadUrl(url);
                    break;

                case NOT_MAIN:
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.nhn.android.search.ui.home.SearchMainActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("go2home", true);
                    activity.finish();
                    activity.startActivity(intent);
                    break;

                case STOP:
                default:
                    mPageType = null;
                    break;
            }
        }

        mPageType = null;

    }

    public synchronized void clearRendererCrashAction() {
        mPageType = RendererCrashManager.PAGE_TYPE.STOP;
    }

    public enum PAGE_TYPE {
        MAIN, NOT_MAIN, STOP
    }


}
