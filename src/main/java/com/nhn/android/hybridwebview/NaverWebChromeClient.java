/*
 * Routes the engine's chrome callbacks (page progress, title and icons, geolocation prompts,
 * fullscreen video, popup windows, JavaScript dialogs, file choosing and renderer crashes) to
 * optional listener objects, and falls back to the base class when no listener is set. The
 * listener fields are public and assigned from outside, and the engine's WebView is cast to
 * com.nhn.webkit.WebView before being passed on. Some callbacks share state. The geolocation
 * origin and callback saved by the prompt are answered later through invokeGeoCallBack. A shown
 * custom view changes how onJsConfirm behaves. willStartNewWindow sets a flag that the next
 * onCreateWindow consumes. File choosing goes through a listener that initChooseListener wires to
 * an uploader, and activityResult delivers that uploader's results.
 */
package com.nhn.android.hybridwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.plugins.UriActionRunner;
import com.nhn.android.inappwebview.ui.DefaultWebVideoView;
import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.android.system.SystemInfo;

import labs.naver.higgs.GeolocationPermissions;
import labs.naver.higgs.JsPromptResult;
import labs.naver.higgs.JsResult;
import labs.naver.higgs.ValueCallback;
import labs.naver.higgs.WebChromeClient;
import labs.naver.higgs.WebStorage;
import labs.naver.higgs.WebView;

/**
 * Extends the engine's chrome client and also implements the app's own chrome client interface, so
 * one object serves both the engine and code that only knows com.nhn.webkit types.
 */
@SuppressLint("NewApi")
public class NaverWebChromeClient extends labs.naver.higgs.WebChromeClient
		implements com.nhn.webkit.WebChromeClient {

	/**
	 * Each listener may stay null, in which case its callbacks use the base class handling.
	 */
	public OnProgessChangedListener mProgessChangedListener = null;
	public OnGeoLocationAgreementListener mGeoLocationAgreementListener = null;
	public OnReceivedPageInfoListener mReceivedPageInfoListener = null;
	public OnVideoCustomViewListener mVideoCustomViewListener = null;
	public OnScriptWindowListener mScriptWindowListener = null;
	public OnPopUpWindowListener mPopUpWindowListener = null;
	public OnRendererCrashListener mRendererCrashListener = null;

	public Context mContext = null;
	public DialogManager mDialogManager = null;

	/**
	 * Non-null from onShowCustomView until onHideCustomView, and onJsConfirm checks it to suppress
	 * confirm dialogs during fullscreen video.
	 */
	private View mCustomView = null;
	com.nhn.webkit.WebChromeClient.CustomViewCallback mCustomVallCallback;
	
	/**
	 * Created on each show when no video listener is set and the context is an Activity, and kept
	 * so onHideCustomView can close the same player.
	 */
	public OnVideoCustomViewListener mDefaultVideoViewListener = null;

	static final String TAG = "InAppWebChromeClient";

	/**
	 * Returns null when SDK_INT is below 5, so callers must handle a null client; otherwise the
	 * client is bound to the given context.
	 */
	public static NaverWebChromeClient newInstance(Context context) {

		NaverWebChromeClient client = null;
		if (Build.VERSION.SDK_INT >= 5) {
			client = new NaverWebChromeClient();
			client.setContext(context);
		}
		return client;
	}

	/**
	 * Set either directly or by initChooseListener, and the later call replaces the earlier
	 * listener; while it is null, the openFileChooser overloads do nothing.
	 */
	InAppFileUploader.FileChooserListener mFileChooseListener;
	public void setFileChooseListener(InAppFileUploader.FileChooserListener listener){
		mFileChooseListener = listener;
	}

	/**
	 * The three overloads differ only in what the engine supplies, and any argument it leaves out
	 * is forwarded as null.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (mFileChooseListener != null)
			mFileChooseListener.uploadFile(uploadMsg, null,null);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		if (mFileChooseListener != null)
			mFileChooseListener.uploadFile(uploadMsg, acceptType,null);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		if (mFileChooseListener != null)
			mFileChooseListener.uploadFile(uploadMsg, acceptType, capture);
	}

	public void onConsoleMessage(String message, int lineNumber, String sourceID){
		Log.d("InappWebView", "Log : "+ message + "line :" +lineNumber +"SourceID : "+sourceID);
	}



	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (mProgessChangedListener != null) {
			mProgessChangedListener.onProgressChanged(
					(com.nhn.webkit.WebView) view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedIcon(
					(com.nhn.webkit.WebView) view, icon);
		}
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTouchIconUrl(
					(com.nhn.webkit.WebView) view, url, precomposed);
		}
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTitle(
					(com.nhn.webkit.WebView) view, title);
		}
		super.onReceivedTitle(view, title);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota,
			long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdator) {
		// Grants twice the estimated size whatever the current quota is, so an estimate of 5 MB
		// yields a quota of 10 MB.
		quotaUpdator.updateQuota(estimatedSize * 2);
	}

	/**
	 * Only the latest prompt is kept, because a new prompt overwrites both fields, so
	 * invokeGeoCallBack always answers the most recent origin.
	 */
	public String mOrigin;
	public GeolocationPermissions.Callback mCallback;

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			labs.naver.higgs.GeolocationPermissions.Callback callback) {
		mOrigin = origin;
		mCallback = callback;
		// When the listener returns true it owns the request and is expected to call
		// invokeGeoCallBack later; false, or no listener, leaves the prompt to the base class.
		if (mGeoLocationAgreementListener != null) {
			if (!mGeoLocationAgreementListener
					.onRequestLocationAgreement(origin)) {
				Log.e("TAG",  "Location Agreement not setting.. 1");
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		} else {
			Log.e("TAG", "Location Agreement not setting.. 2" );
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}

	@Override
	public void invokeGeoCallBack(boolean agree) {
		// Does nothing if no prompt has been saved; the saved callback is not cleared, so each
		// further call invokes it again with the same origin.
		if (mCallback != null)
			mCallback.invoke(mOrigin, agree, false);

	}

	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		mCustomView = view;

		// Asks the view to keep the screen on unless SystemInfo.isScreenOnWhilePlaying() returns
		// true.
		if (!SystemInfo.isScreenOnWhilePlaying()) {
			view.setKeepScreenOn(true);
		}

		// A registered video listener takes precedence; its false return is currently ignored.
		// Without a listener, the default player shows the view over the activity's window and is
		// remembered so onHideCustomView can close it.
		if (mVideoCustomViewListener != null) {
			if (false == mVideoCustomViewListener.onShowCustomView(view,
					new NaverWebViewCompat.CustomViewCallbackEx(callback)))
				; // 이부분은 동영상을 기본 방식으로 재생하도록 다시 소스를 보정해야함...

		} else if (mContext instanceof Activity) {
			// The decor view is the window's root view, so the default player can lay the video
			// over the whole activity; with a non-Activity or null context, neither branch runs
			// and nothing displays the view.
			ViewGroup customViewBack = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();

			mDefaultVideoViewListener = new DefaultWebVideoView(customViewBack);
			mDefaultVideoViewListener.onShowCustomView(view,
					new NaverWebViewCompat.CustomViewCallbackEx(callback));
		}
	}

	/**
	 * Same flow as the other overload, except that the requested orientation reaches only a
	 * registered listener and the default player never receives it.
	 */
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
		mCustomView = view;

		if (!SystemInfo.isScreenOnWhilePlaying()) {
			view.setKeepScreenOn(true);
		}

		if (mVideoCustomViewListener != null) {
			if (false == mVideoCustomViewListener.onShowCustomView(view,
					new NaverWebViewCompat.CustomViewCallbackEx(callback),requestedOrientation))
				; // 이부분은 동영상을 기본 방식으로 재생하도록 다시 소스를 보정해야함...

		} else if (mContext instanceof Activity) {
			ViewGroup customViewBack = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();

			mDefaultVideoViewListener = new DefaultWebVideoView(customViewBack);
			mDefaultVideoViewListener.onShowCustomView(view,
					new NaverWebViewCompat.CustomViewCallbackEx(callback));
		}
	}

	@Override
	public void onHideCustomView() {
		// Cleared before delegating so that confirm dialogs work again no matter how the listener
		// or player closes the view.
		mCustomView = null;
		if (mVideoCustomViewListener != null) {
			if (false == mVideoCustomViewListener.onHideCustomView()) {

			}
		} else if (mDefaultVideoViewListener != null) {
			mDefaultVideoViewListener.onHideCustomView();
		}
	}

	public void willStartNewWindow(String url) {
		Log.d("NaveWebView", "");

		// Requires mContext to be an Activity when the URL is not loadable by WebView; the flag is
		// set before launching so the window request that follows is swallowed.
		if (UriActionRunner.isLoadableUriByWebView(url) == false) {
			bNoShow = true;
			UriActionRunner.launchByUri((Activity) mContext, url);
		}

	}

	// Set when the URL was handed off externally, so the next window creation is swallowed.
	boolean bNoShow = false;

	@Override
	public View getVideoLoadingProgressView() {
		if (mVideoCustomViewListener != null) {
			return mVideoCustomViewListener.getVideoLoadingProgressView();
		} else {
			return super.getVideoLoadingProgressView();
		}
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (mVideoCustomViewListener != null) {
			return mVideoCustomViewListener.getDefaultVideoPoster();
		} else {
			return super.getDefaultVideoPoster();
		}
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {

		// Resetting the flag here means only one window creation is swallowed; true is returned
		// without creating a window or using resultMsg.
		if (bNoShow == true) {
			bNoShow = false;
			return true;
		}

		boolean result = false;
		// The listener's return value is passed back to the engine unchanged.
		if (mPopUpWindowListener != null) {
			result = mPopUpWindowListener.onCreateWindow(
					(com.nhn.webkit.WebView) view, isDialog, isUserGesture,
					resultMsg);
		} else {
			result = super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}
		return result;
	}

	@Override
	public void onCloseWindow(WebView window) {
		// A listener fully replaces the base handling for closing a window, just as it does for
		// creating one.
		if (mPopUpWindowListener != null) {
			mPopUpWindowListener.onCloseWindow((com.nhn.webkit.WebView) window);
		} else {
			super.onCloseWindow(window);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		boolean ret = false;

		// While a custom view is shown, confirm dialogs are cancelled at once instead of shown.
		if (mCustomView != null) {
			result.cancel();
			ret = true;
		} else {
			ret = super.onJsConfirm(view, url, message, result);
		}
		return ret;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsTimeout() {

		// A registered listener alone decides whether the script keeps running, and the base class
		// is consulted only without one.
		if (mScriptWindowListener != null) {
			return mScriptWindowListener.onJsTimeout();
		}

		return super.onJsTimeout();
	}

	InAppFileUploader mFileUploader = null;

	@Override
	public void initChooseListener(Fragment fragment) {
		mFileUploader = new InAppFileUploader(fragment);
		mFileChooseListener = new InAppFileUploader.FileChooserListener() {
			@Override
			public void uploadFile(ValueCallback<Uri> uploadFile,
					String acceptType, String capture) {
				// Reads mFileUploader when called, so a later initChooseListener call redirects
				// this closure to the newer uploader as well.
				mFileUploader.uploadFile(uploadFile, acceptType, capture);

			}
		};
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent intent) {
		// Results that arrive before initChooseListener has run are dropped.
		if (mFileUploader != null)
			mFileUploader.onResult(requestCode, resultCode, intent);
	}

	/**
	 * Drops the context reference, after which the default video player and willStartNewWindow no
	 * longer have an Activity to use.
	 */
	public void finish() {
		mContext = null;
	}

	@Override
	public void onRendererCrash(boolean didCrash) {
		// The listener is notified before the base class handles the crash.
		if (mRendererCrashListener != null) {
			mRendererCrashListener.onRendererCrash(didCrash);
		}

		super.onRendererCrash(didCrash);
	}

}
