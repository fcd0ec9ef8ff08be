/*
 * Adapts the platform WebChromeClient to com.nhn.webkit listeners held in public fields. Each
 * callback goes to its listener when one is set, and otherwise to the platform default or a
 * built-in fallback. File uploads go through a chooser callback that a caller supplies or that
 * initChooseListener builds around an uploader bound to a fragment; activity results must be
 * passed back through activityResult. Geolocation prompts save the origin and callback so
 * invokeGeoCallBack can answer later. Full-screen video state in mCustomView is set by
 * onShowCustomView, cleared by onHideCustomView and read by onJsConfirm.
 */
package com.nhn.android.inappwebview;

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
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnScriptWindowListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.android.inappwebview.ui.DefaultWebVideoView;
import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.android.system.SystemInfo;

@SuppressLint("NewApi")
public class InAppWebChromeClient extends WebChromeClient implements com.nhn.webkit.WebChromeClient {
	static final String TAG = "InAppWebChromeClient";
	public OnProgessChangedListener mProgessChangedListener = null;
	public OnGeoLocationAgreementListener mGeoLocationAgreementListener = null;
	public OnReceivedPageInfoListener mReceivedPageInfoListener = null;
	public OnVideoCustomViewListener mVideoCustomViewListener = null;
	public OnScriptWindowListener mScriptWindowListener = null;
	public OnPopUpWindowListener mPopUpWindowListener = null;
	/**
	 * Used only to find an activity window for the default full-screen video view; finish clears
	 * it.
	 */
	public Context mContext = null;
	public DialogManager mDialogManager = null;
	public String mOrigin;
	public GeolocationPermissions.Callback mCallback;

	/**
	 * Non-null while full-screen video is shown. During that time, if no script listener is set,
	 * onJsConfirm cancels confirm dialogs.
	 */
	private View mCustomView = null;
	com.nhn.webkit.WebChromeClient.CustomViewCallback mCustomVallCallback;
	/**
	 * Created only when no video listener is set and the context is an Activity, and kept so
	 * onHideCustomView can remove the video.
	 */
	public OnVideoCustomViewListener mDefaultVideoViewListener = null;

	InAppFileUploader mFileUploader = null;

	/**
	 * Returns null on platform versions below API 5, so callers must handle a null client.
	 * Otherwise the context is stored for the default video view.
	 */
	public static InAppWebChromeClient newInstance(Context context) {
		if (Build.VERSION.SDK_INT >= 5) {
			InAppWebChromeClient obj = new InAppWebChromeClient();
			obj.mContext = context;
			return obj;
		} else {
			return null;
		}
	}

	/**
	 * Set by setFileChooseListener or by initChooseListener; without it each openFileChooser
	 * overload does nothing.
	 */
	InAppFileUploader.FileChooserCallback mFileChooseListener;

	public void setFileChooseListener(InAppFileUploader.FileChooserCallback listener) {
		this.mFileChooseListener = listener;
	}

	/**
	 * The one- and two-argument overloads pass null for the missing mime type and source, so all
	 * three overloads reach the same listener method.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadMsg, null, null);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String mimeType) {
		if (mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadMsg, mimeType, null);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String mimeType, String source) {
		if (mFileChooseListener != null) {
			mFileChooseListener.uploadFile(uploadMsg, mimeType, source);
		}
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Log.d("InappWebView", "Log : " + message + "line :" + lineNumber + "SourceID : " + sourceID);
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Each progress and page-info callback calls its listener first and then the superclass.
		if (mProgessChangedListener != null) {
			mProgessChangedListener.onProgressChanged((com.nhn.webkit.WebView) view, progress);
		}
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedIcon((com.nhn.webkit.WebView) view, icon);
		}
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTouchIconUrl((com.nhn.webkit.WebView) view, url, precomposed);
		}
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (mReceivedPageInfoListener != null) {
			mReceivedPageInfoListener.onReceivedTitle((com.nhn.webkit.WebView) view, title);
		}
		super.onReceivedTitle(view, title);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 자동으로 설정하도록하자.
	 */
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// The quota is raised without prompting to twice the size the page asked for; for example,
		// an estimated 5 MB is granted 10 MB. currentQuota and totalUsedQuota are not consulted.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}


	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Origin and callback are kept for invokeGeoCallBack, even when the prompt is answered
		// right here.
		mOrigin = origin;
		mCallback = callback;
		if (mGeoLocationAgreementListener != null) {
			// A listener that returns true takes over the prompt and answers later through
			// invokeGeoCallBack. One that returns false leads to an immediate denial that is not
			// remembered.
			if (mGeoLocationAgreementListener.onRequestLocationAgreement(origin)) {
				return;
			}
		} else {
			Log.e("TAG", "Location Agreement not setting.. 2");
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			return;
		}
		Log.e("TAG", "Location Agreement not setting.. 1");
		callback.invoke(origin, false, false);
		return;
	}

	@Override
	public void invokeGeoCallBack(boolean accept) {
		// Answers the most recently saved prompt. The decision is not retained, so the page may
		// ask again.
		if (mCallback != null)
			mCallback.invoke(mOrigin, accept, false);
	}


	/**
	 * FullScreen( Video Support )
	 * @param view
	 * @param callback
	 */
	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		mCustomView = view;

		// The video view keeps the screen on only when SystemInfo.isScreenOnWhilePlaying returns
		// false.
		if (!SystemInfo.isScreenOnWhilePlaying()) {
			view.setKeepScreenOn(true);
		}

		if (mVideoCustomViewListener != null) {

			// The listener's result changes nothing here.
			if (!mVideoCustomViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback))) {

			}
		} else {
			// The default fullscreen handling shows the video over the activity's window; without
			// an activity nothing is shown. It is kept so onHideCustomView can undo it.
			if (mContext instanceof Activity) {
				mDefaultVideoViewListener = new DefaultWebVideoView((ViewGroup) ((Activity) mContext).getWindow().getDecorView());
				mDefaultVideoViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback));
			}
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
		mCustomView = view;
		if (!SystemInfo.isScreenOnWhilePlaying()) {
			view.setKeepScreenOn(true);
		}

		if (mVideoCustomViewListener != null) {
			if (!mVideoCustomViewListener.onShowCustomView(view,
					new InAppWebViewCompat.CustomViewCallbackEx(callback), requestedOrientation)) {

			}
		} else {
			// The default view is shown without requestedOrientation; only a listener receives the
			// orientation.
			if (mContext instanceof Activity) {
				mDefaultVideoViewListener = new DefaultWebVideoView((ViewGroup) ((Activity) mContext).getWindow().getDecorView());
				mDefaultVideoViewListener.onShowCustomView(view, new InAppWebViewCompat.CustomViewCallbackEx(callback));
			}
		}
	}

	@Override
	public void onHideCustomView() {
		// Clearing the view stops onJsConfirm from cancelling confirm dialogs as full-screen ones.
		mCustomView = null;
		if (mVideoCustomViewListener != null) {
			if (!mVideoCustomViewListener.onHideCustomView()) {

			}
		} else {
			if (mDefaultVideoViewListener != null) {
				mDefaultVideoViewListener.onHideCustomView();
			}
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Without a listener the platform's own loading view and default poster are used.
		return mVideoCustomViewListener != null ? mVideoCustomViewListener.getVideoLoadingProgressView() : super
				.getVideoLoadingProgressView();
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return mVideoCustomViewListener != null ? mVideoCustomViewListener.getDefaultVideoPoster() : super
				.getDefaultVideoPoster();
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		// A listener that returns true must deliver the new WebView through resultMsg, as the
		// platform's onCreateWindow contract requires.
		return mPopUpWindowListener != null ? mPopUpWindowListener.onCreateWindow((com.nhn.webkit.WebView) view, dialog,
				userGesture, resultMsg) : super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public void onCloseWindow(WebView window) {
		if (mPopUpWindowListener != null) {
			mPopUpWindowListener.onCloseWindow((com.nhn.webkit.WebView) window);
		} else {
			super.onCloseWindow(window);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return mScriptWindowListener != null ? mScriptWindowListener.onJsAlert((com.nhn.webkit.WebView) view, url, message,
				result) : super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// A script listener handles every confirm, even in full screen. Only without one are
		// full-screen confirms cancelled and reported as handled, so no dialog appears over the
		// video.
		boolean bRet = false;
		if (mScriptWindowListener != null) {
			bRet = mScriptWindowListener.onJsConfirm((com.nhn.webkit.WebView) view, url, message, result);
		} else if (mCustomView != null) {
			result.cancel(); // 전체화면 상태에서 발생한 confirm 창은 취소 처리한다.
			bRet = true;
		} else {
			bRet = super.onJsConfirm(view, url, message, result);
		}
		return bRet;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return mScriptWindowListener != null ? mScriptWindowListener.onJsPrompt((com.nhn.webkit.WebView) view, url,
				message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		return mScriptWindowListener != null ? mScriptWindowListener
				.onJsBeforeUnload((com.nhn.webkit.WebView) view, url, message, result) : super.onJsBeforeUnload(view, url,
				message, result);
	}

	@Override
	public boolean onJsTimeout() {
		return mScriptWindowListener != null ? mScriptWindowListener.onJsTimeout() : super.onJsTimeout();
	}

	/**
	 * Only the context is cleared; listeners stay set. With a null context the default video view
	 * is no longer created.
	 */
	public void finish() {
		mContext = null;
	}

	@Override
	public void initChooseListener(Fragment fragment) {
		// The uploader is bound to the fragment's activity, so this must run after the fragment is
		// attached. It replaces any chooser listener set earlier.
		mFileUploader = new InAppFileUploader(fragment.getActivity(), fragment);
		this.mFileChooseListener = new InAppFileUploader.FileChooserCallback() {
			@Override
			public void uploadFile(ValueCallback<Uri> uploadfile, String mimetype, String source) {
				mFileUploader.uploadFile(uploadfile, mimetype, source);
			}

			@Override
			public boolean onShowFileChooser(com.nhn.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
					com.nhn.webkit.FileChooserParams fileChooserParams) {
				return mFileUploader.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			}
		};
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only after initChooseListener has created the uploader; otherwise
		// they are dropped.
		if (mFileUploader != null) {
			mFileUploader.onResult(requestCode, resultCode, data);
		}
	}

}
