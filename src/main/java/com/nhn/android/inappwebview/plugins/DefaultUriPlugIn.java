/*
 * A web service plugin that claims URLs the web view cannot load and hands them to
 * UriActionRunner. The listener given to the constructor supplies the Activity that starts them.
 */
package com.nhn.android.inappwebview.plugins;

import android.app.Activity;
import android.app.AlertDialog;

import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.android.log.Logger;
import com.nhn.webkit.UrlHelper;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebView;

public class DefaultUriPlugIn extends WebServicePlugin {

    public WebServicePlugin.IWebServicePlugin mIWebServicePlugin = null;
    public DialogManager mDialogManager = null;
    public DefaultUriPlugIn(WebServicePlugin.IWebServicePlugin listener) {
    	mIWebServicePlugin = listener;
	}
    
    @Override
    public int getPlugInCode() {
        return 1001;
    }

    //@see UriActionRunner#isLoadableUriByWebView
    public boolean isMatchedURL(String url) {
    	// Any URL that URLUtil rejects matches, such as "tel:123" or "intent:...", while http
    	// links stay with the web view.
    	return !(UriActionRunner.isLoadableUriByWebView(url));
    }

    public boolean processURL(WebView webView, String url, Object customData) {
        boolean ret = false;
    	// The listener must be non-null, since this call sits outside the try.
    	Activity activity = mIWebServicePlugin.getParentActivity();
    	try {
            ret = UriActionRunner.launchByDefaultUri(activity, url);
            // When a phone URL fails on a device without telephony, the error dialog shows only if
            // mDialogManager is set. Otherwise ret stays false and the fallback below is skipped.
            if (ret == false && UriActionRunner.supportsTelephony(activity) == false && UrlHelper.isPhoneRelatedUrl(url)) {
                if (mDialogManager != null) { // 테블릿에서 전화관련 URL을 처리하는 경우 예외처리
                	AlertDialog.Builder dlgBuilder = DialogManager.createTelephonyError(activity);
                	dlgBuilder.show();
                    ret = true;
                }
            } else if (ret == false) {
                // The fallback's own result is ignored, so every other failure counts as handled.
                UriActionRunner.launchByUnknowUri(activity, url);
                ret = true;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return ret;
    }
}
