/*
 * Routes a WebView's navigation, page-load, error and authentication callbacks to optional
 * listeners held in public fields, and falls back to the platform default when a listener is
 * absent. URL overrides run in a fixed order: the login handler checks for login and logout URLs,
 * then the page-loading listener is asked, then the URL plug-ins that init adds. Connect-error
 * retry state is shared by onReceivedError, onPageFinished and clearErrorInfo. Plug-ins can act
 * only after init has run, and finish empties the plug-in list and drops every listener.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.plugins.DefaultUriPlugIn;
import com.nhn.android.inappwebview.plugins.NaverRedirectPlugIn;
import com.nhn.android.log.Logger;
import com.nhn.android.system.NetworkInfo;
import com.nhn.android.system.SystemInfo;
import com.nhn.webkit.UrlHelper;
import com.nhn.webkit.WebServicePlugin;

import java.util.Iterator;
import java.util.Vector;

public class InAppBaseWebViewClient extends WebViewClient implements com.nhn.webkit.WebViewClient {
	static final String TAG = "InAppBaseWebViewClient";
	/**
	 * Plug-ins are tried in insertion order, and the first one that handles a URL wins.
	 */
	public Vector<WebServicePlugin> mPlugInList = new Vector<WebServicePlugin>();
	public OnNaverLoginRequestHandler mLoginRequestHandler = null;

	public OnPageLoadingListener mPageLoadingListener = null;
	public OnFormSubmssionListener mUrlControlListener = null;
	public OnHttpAuthRequestListener mHttpAuthRequestListener = null;
	public OnVisitedHistoryListener mVisitedHistoryListener = null;
	public OnRendererCrashListener mRendererCrashListener = null;

	/**
	 * When true, onPageFinished injects a script that hands the page markup to a JavaScript
	 * interface named HTMLOUT, so that interface must be registered on the view for the call to
	 * reach app code.
	 */
	public boolean mDebugScript = false;

	/**
	 * The activity argument is not kept; plug-ins are created only by init.
	 */
	public InAppBaseWebViewClient(Activity context) {
	}

	public void init(WebServicePlugin.IWebServicePlugin parent) {
		// init and add PlugIns
		initPlugIns(parent);
	}

	/**
	 * The redirect plug-in is added before the default URI plug-in, so processUrl offers each URL
	 * to it first. Calling init twice adds a second pair.
	 */
	private void initPlugIns(WebServicePlugin.IWebServicePlugin parent) {	
		NaverRedirectPlugIn mNaverRedirectPlugIn = new NaverRedirectPlugIn();
		mPlugInList.add(mNaverRedirectPlugIn);
		DefaultUriPlugIn defaultPlugIn = new DefaultUriPlugIn(parent);
		mPlugInList.add(defaultPlugIn);
	}

	/**
	 * Returning true stops the WebView from loading the URL itself. The casts assume the view is
	 * an InAppBaseWebView that also implements com.nhn.webkit.WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		boolean ret = false;
		if (url == null) {
			((InAppBaseWebView) webView).logUrl(null, true);
			return false;
		}
		((InAppBaseWebView) webView).logUrl(url, true);

		// Login and logout URLs go to the login handler first, with goBackOnCancel false. The
		// listener and the plug-ins are asked only when the handler declines.
		if (processNaverLoginUrl(url, false, true) == true) {
			ret = true;
		} else if (ret == false && mPageLoadingListener != null
				&& mPageLoadingListener.shouldOverrideUrlLoading((com.nhn.webkit.WebView) webView, url)) {
			ret = true;
		} else {
			StringBuffer urlBuffer = new StringBuffer(url);
			ret = processUrl(webView, urlBuffer);
		}
		return ret;
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap favicon) {
		// Here the login handler gets goBackOnCancel true and is not limited to logout calls from
		// shouldOverrideUrlLoading. When it takes the URL, the listener never sees this page
		// start.
		if (processNaverLoginUrl(url, true, false) == false) {
			if (mPageLoadingListener != null) {
				mPageLoadingListener.onPageStarted((com.nhn.webkit.WebView) webview, url, favicon);
			}
		}
	}


	@Override
	public void onPageFinished(WebView webview, String url) {
		if (mPageLoadingListener != null) {
			mPageLoadingListener.onPageFinished((com.nhn.webkit.WebView) webview, url);
		}

		if (mDebugScript) {
			webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}

		// A finished page resets the connect-error retry state, so a later error on the same URL
		// starts counting afresh.
		clearErrorInfo();
	}

	@Override
	public void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {
		if (mVisitedHistoryListener != null) {
			mVisitedHistoryListener.doUpdateVisitedHistory((com.nhn.webkit.WebView) webview, url, isReload);
		}
		if(webview.canGoBack() == false){
			Log.d("WEBVIEW", "Back but no histoty");
		}

	}

	/**
	 * Retry state for connect errors in onReceivedError; clearErrorInfo restores these initial
	 * values.
	 */
	int retryCount = 1;
	String lastFailingUrl = "";

	protected void clearErrorInfo() {
		retryCount = 1;
		lastFailingUrl = "";
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode,
			String description, String failingUrl) {

		try {
			// While a network is connected, repeated connect errors for the same URL are swallowed
			// until the retry count runs out.
			if(webview.getContext() != null && (!((Activity)webview.getContext()).isFinishing()) && (!NetworkInfo.getConnectedNetwork(webview.getContext()).equalsIgnoreCase("NONE"))){
				if (errorCode == WebViewClient.ERROR_CONNECT) {
					// For a new URL the count resets to 1 and the error is swallowed. A second
					// connect error on the same URL drops the count to 0 and is still swallowed. A
					// third drops it to -1, so that error is reported and the state is reset. An
					// empty failingUrl never matches, so it is swallowed whenever a network is
					// connected.
					if (!TextUtils.isEmpty(failingUrl) && failingUrl.equals(lastFailingUrl)) {
						retryCount--;
					} else {
						retryCount = 1;
					}
					lastFailingUrl = failingUrl;
					if (retryCount >= 0) {
						return;
					}
				}
			}

		} catch (Exception e) {
			// A failed check, such as a context that is not an Activity, is only logged, and the
			// error is then reported as usual.
			Logger.printStackTrace(e);
		}

		try {
			Logger.d(TAG, String.format("[onReceivedError] code = %d / %x, description = %s failingUrl = %s",
					errorCode, errorCode, description, failingUrl));
			Logger.d(TAG, "UA = " + webview.getSettings().getUserAgentString());
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		// The listener hears only the errors that were not swallowed above.
		if (mPageLoadingListener != null) {
			mPageLoadingListener.onReceivedError((com.nhn.webkit.WebView) webview, errorCode, description, failingUrl);
		}

		clearErrorInfo();
	}

	@SuppressLint("NewApi")
	@TargetApi(8)
	@Override
	public void onReceivedSslError(WebView webview, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
		// The listener gets a wrapped handler through which it proceeds with or cancels the load.
		if (mPageLoadingListener != null) {
			mPageLoadingListener.onReceivedSslError((com.nhn.webkit.WebView) webview,
					new InAppWebViewCompat.SslErrorHandlerEx(handler), error);
		}
		else {
			super.onReceivedSslError(webview, handler, error);    // default action is cancel();
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView webview, android.webkit.HttpAuthHandler handler, String host,
			String realm) {
		if (mHttpAuthRequestListener != null) {
			mHttpAuthRequestListener.onReceivedHttpAuthRequest((com.nhn.webkit.WebView) webview,
					new InAppWebViewCompat.HttpAuthHandlerEx(handler), host, realm);
		}
		else {
			super.onReceivedHttpAuthRequest(webview, handler, host, realm);
		}
	}

	/**
	 * Returns true as soon as a matching plug-in handles the URL; a match that returns false lets
	 * later plug-ins try. With no match, or after finish has emptied the list, the result is false
	 * and the WebView loads the URL itself.
	 */
	boolean processUrl(WebView webView, StringBuffer url) {
		String urlParam = url.toString();
		Iterator<WebServicePlugin> it = mPlugInList.iterator();
		boolean ret = false;
		while (it.hasNext()) {
			WebServicePlugin plugIn = (WebServicePlugin) it.next();

			if (plugIn.isMatchedURL(urlParam)) {
				ret = plugIn.processURL((com.nhn.webkit.WebView) webView, urlParam, null);
				if (ret == true)
					break;
			}
		}
		return ret;
	}

	/**
	 * Returns false when no login handler is set. For logout URLs the handler gets a target page
	 * from two parsers in turn, the second used only when the first yields null. For login URLs,
	 * the fixed account-login path and services that require login, the target is the parsed
	 * target page for login URLs and the full URL otherwise.
	 */
	boolean processNaverLoginUrl(String url, boolean goBackOnCancel, boolean isShouldOverrideUrlLoading) {
		boolean ret = false;

		if (mLoginRequestHandler != null) {
			if (UrlHelper.isNaverLogout(url)) {
				// With the KitKat fix, logout is handled only from shouldOverrideUrlLoading.
				if (!isShouldOverrideUrlLoading && SystemInfo.isFixInKK()) {
					return ret;
				}

				String target = UrlHelper.getNaverLoginTargetPage(url);
				if (target == null)
					target = UrlHelper.getNaverLoginTargetPage2(url);
				ret = mLoginRequestHandler.onRequestLogout(target);
			}
			else if (UrlHelper.isNaverLogin(url) || url.indexOf("me2day.net/account/login") >= 0
					|| UrlHelper.isLoginRequiredNaverService(url) == true) {
				String target = url;
				if (UrlHelper.isNaverLogin(url))
					target = UrlHelper.getNaverLoginTargetPage(url);
				ret = mLoginRequestHandler.onRequestLogin(target, goBackOnCancel);
			}
		}
		return ret;
	}

	/**
	 * The renderer is gone: the listener recovers the page (didCrash false means the system killed
	 * it to reclaim memory); without one the platform's default ends the app.
	 */
	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		if (mRendererCrashListener != null) {
			// The listener gets the negation of didCrash. Returning true tells the platform the
			// loss was handled, so the app keeps running.
			mRendererCrashListener.onRendererCrash(!detail.didCrash());
			return true;
		}
		return super.onRenderProcessGone(view, detail);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	/**
	 * After this the client keeps working with no plug-ins or listeners, so its callbacks fall
	 * back to their default paths.
	 */
	public void finish() {
		mPlugInList.removeAllElements();
		mLoginRequestHandler = null;
		mPageLoadingListener = null;
		mUrlControlListener = null;
		mHttpAuthRequestListener = null;
		mVisitedHistoryListener = null;
		mRendererCrashListener = null;
	}
}
