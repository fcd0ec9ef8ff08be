/*
 * Hosts a WebView inside a support Fragment. onCreateView builds the view through WebViewFactory,
 * attaches the clients and listeners, and then wraps the view in a DefaultLayoutCreater layout.
 * URLs go through loadURL, which first offers them to the registered WebServicePlugin list and to
 * UriActionRunner before the web view loads them, optionally with a one-shot Referer header. The
 * lifecycle callbacks pause and resume the web view and its timers, either through the shared
 * WebViewTimers or through a local resumed flag, and on some hosts swap the web view for a bitmap
 * snapshot while paused. Renderer crashes are recorded in RendererCrashManager and acted on at the
 * next onResume, and network load errors show a retry dialog.
 */
package com.nhn.android.inappwebview.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.android.inappwebview.plugins.UriActionRunner;
import com.nhn.android.inappwebview.ui.DefaultLayoutCreater;
import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.android.inappwebview.ui.InAppWebViewProgressTitleBar;
import com.nhn.android.log.Logger;
import com.nhn.android.system.SystemInfo;
import com.nhn.webkit.CookieSyncManager;
import com.nhn.webkit.SslErrorHandler;
import com.nhn.webkit.WebChromeClient;
import com.nhn.webkit.WebEngineDataManager;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebView;
import com.nhn.webkit.WebViewClient;
import com.nhn.webkit.WebViewTimers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@SuppressLint("NewApi")
public class InAppWebViewFragment extends Fragment implements OnPageLoadingListener, DefaultLayoutCreater.ViewAdapter,
		com.nhn.webkit.WebServicePlugin.IWebServicePlugin {
	Bundle saveStateBundle = null;

	/**
	 * Plugins consulted in list order by processUrl and onActivityResult; in both, the first
	 * plugin that handles the URL or result stops the loop.
	 */
	protected Vector<WebServicePlugin> mPlugInList = new Vector<WebServicePlugin>();

	protected View mRootView = null;

	protected WebView mWebView = null;
	protected WebViewClient mWebViewClient = null;
	protected WebChromeClient mWebChromeClient = null;

	boolean mUseMenu = true;

	String mRetryDisplay = null;

	static final String TAG = "InAppWebViewFragment";

	static final int ACTIVITY_REQUEST_CODE_LOCATION_AGREE = 11;
	public static final int ACTIVITY_REQUEST_CODE_LOGIN = 10;
	/**
	 * Tracks whether timers are currently resumed, so resumeTimers and pauseTimers are called only
	 * on a change of state; it is used only when WebViewTimers is disabled.
	 */
	boolean mWebViewTimerResumed = false;
	/**
	 * When true, the local pause and resume helpers leave timers alone, and onDestroy does not
	 * stop loading.
	 */
	protected boolean mWebViewTimerManually = false;

	/**
	 * Set in onPause and cleared in onResume; the timer helpers, the crash listener and the posted
	 * detach runnable all read it.
	 */
	protected boolean mActivityInPause = false;
	boolean mPageLoading = false;

	String mFailingUrl = null;

	String mRefererUrl = null;

	InAppFileUploader mFileUploader = null;

	protected int mTaskId = -1;
	/**
	 * Set whenever a plugin matches a URL in processUrl; onResume then reloads the page once and
	 * clears the flag.
	 */
	boolean mNeededToReloadOnResume = false;
	/**
	 * When true, onDestroy clears the web view cache before destroying the view.
	 */
	boolean mIsCacheClear = false;

	private InAppWebViewProgressTitleBar mProgressTitleBar = null;

	private String mUrl = null;

	protected DefaultLayoutCreater mLayoutCreater = null;
	private boolean isReloadForceForHiggs = false;

	public static final int MENU_TYPE_NONE = 0;
	public static final int MENU_TYPE_NORMAL = 1;

	protected void onInitPlugIns(WebViewClient webviewClient, WebServicePlugin.IWebServicePlugin webViewPlugin) {
	}

	@Override
	public Activity getParentActivity() {
		return this.getActivity();
	}

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * Must run after mWebView exists, as it does in onCreateView. The chrome client is kept in
	 * mWebChromeClient because onActivityResult forwards results to it.
	 */
	protected void initWebViewClient() {

		mWebView.setWebViewClient(WebViewFactory.createWebViewClient(mWebView, this));

		mWebChromeClient = WebViewFactory.createWebChromeClient(getActivity(), mWebView, this);
		mWebChromeClient.initChooseListener(this);
		mWebView.setWebChromeClient(mWebChromeClient);
		mWebView.setOnPageLoadingListener(this);
		mWebView.setOnRendererCrashListener(mRendererCrashListener);

	}

	@Override
	public View getHeadView(View defaultView) {

		return null;
	}

	@Override
	public View getTailView(View defaultView) {
		return null;
	}

	@Override
	public View getOverayHeadView(View defaultView) {

		return defaultView;
	}

	@Override
	public View getOverayTailView(View defaultView) {

		return defaultView;
	}

	public View getRootView() {
		return mRootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = null;
		// Uses the container's context when one is given, otherwise the activity.
		if (container == null) {
			context = getActivity();
		} else {
			context = container.getContext();
		}

		mWebView = WebViewFactory.create(context);

		// The web view and its clients must exist before the layout is built around it, and
		// subclasses see the finished layout through onCreatedWebViewLayout.
		initWebViewClient();

		mLayoutCreater = new DefaultLayoutCreater();
		mRootView = mLayoutCreater.createView(context, mWebView, this);
		onCreatedWebViewLayout((ViewGroup) mRootView, mWebView);
		return mRootView;
	}

	public void onCreatedWebViewLayout(ViewGroup rootContainer, WebView webView) {

	}

	public void setReferer(String referer) {
		mRefererUrl = referer;
	}

	public void setCacheClear(boolean enable) {
		mIsCacheClear = enable;
	}

	public void setWebViewTimerManually(boolean enable) {
		mWebViewTimerManually = enable;
	}

	/**
	 * Stops any current load and then lets processUrl's plugins claim the URL. If none claims it
	 * and the web view can't load the scheme, UriActionRunner tries to launch it externally and
	 * returns on success. Otherwise, including when both launchers fail, the web view loads the
	 * URL.
	 */
	public void loadURL(String url) {
		mWebView.stopLoading();
		StringBuffer buffer = new StringBuffer(url);
		if (processUrl(buffer) == false) {
			if (UriActionRunner.isLoadableUriByWebView(url) == false) {
				if (UriActionRunner.launchByDefaultUri(getActivity(), url) == true) {
					return;
				} else if (UriActionRunner.launchByUnknowUri(getActivity(), url) == true) {
					return;
				}
			}
			// The Referer is sent only with the next load and is then cleared, so later loads
			// carry none unless setReferer is called again.
			if (mRefererUrl == null) {
				mWebView.loadUrl(buffer.toString());
			} else {
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("Referer", mRefererUrl);
				mWebView.loadUrl(buffer.toString(), extraHeaders);
				mRefererUrl = null;
			}

		}
	}

	public void resumeWebViewTimersIfPaused() {
		// onResume() 에서 호출
		if (mWebViewTimerManually == false) {
			if (mWebViewTimerResumed == false) {
				mWebViewTimerResumed = true;
				mWebView.resumeTimers();
			}
		}
	}

	public void pauseWebViewTimersIfResumed(boolean killProcess) {
		// 파라미터 -> 강제종료Activity인 경우
		// onPause() 에서 pageLoading 상태 아닐 때 호출
		if (mWebViewTimerManually == false && mWebViewTimerResumed == true) {
			if (killProcess || (mPageLoading == false && mActivityInPause == true)) {
				mWebViewTimerResumed = false;
				mWebView.pauseTimers();
			}
		}
	}


    /**
     * Snapshot image shown in place of the web view while the view is detached during a pause; it
     * is null when no snapshot is in place.
     */
    private ImageView dummyWebViewImage = null;

    @Override
	public void onResume() {
		super.onResume();

        // After a pause, this puts the web view back where the snapshot sat and removes the
        // snapshot. If the snapshot has no parent, the web view goes back into the layout's body
        // view instead. Exceptions are swallowed so that resume continues.
        if( mActivityInPause == true && isWebViewForKitkat() == true )
        {
            try
            {
                if (dummyWebViewImage != null) {
                    ViewGroup webVieupParent = (ViewGroup) dummyWebViewImage.getParent();
                    if( webVieupParent != null )
                    {
                        // The parent check avoids adding a view that already has a parent, which
                        // Android rejects with an exception.
                        if (mWebView.getParent() == null) {
                            webVieupParent.addView(mWebView.getThis());
                        }

                        webVieupParent.removeView(dummyWebViewImage);
                        dummyWebViewImage = null;

                        webVieupParent.invalidate();
                    }
                    else
                    {
                        dummyWebViewImage = null;
                        if( mLayoutCreater != null )
                        {
                            if( mWebView.getParent() == null){
                                mLayoutCreater.bodyView.addView(mWebView.getThis());
                                mLayoutCreater.bodyView.invalidate();
                            }
                        }
                    }
                } else if( mLayoutCreater != null && mWebView.getParent() == null ) {
                    // Reattach the web view detached while paused.
                    mLayoutCreater.bodyView.addView(mWebView.getThis());
                    mLayoutCreater.bodyView.invalidate();
                }
            }
            catch (Exception e)
            {

            }
        }

		mWebView.onResume();
		mActivityInPause = false;

		// Uses the shared WebViewTimers when it is enabled and the local resumed flag otherwise;
		// onPause and onDestroy make the same choice, so each pause pairs with its matching
		// resume.
		if (WebViewTimers.getInstance().isEnabled()) {
			WebViewTimers.getInstance().resume(mWebView);
		} else {
			resumeWebViewTimersIfPaused();
		}
		if (mNeededToReloadOnResume) {
			mWebView.reload();
			mNeededToReloadOnResume = false;
		}

        // Runs any renderer crash action recorded while the fragment was in the background; the
        // manager clears it afterwards.
        RendererCrashManager.getInstance().startRendererCrashAction(getActivity(), mWebView);
	}

	@Override
	public void onPause() {
		mWebView.onHideCustomView();

		mActivityInPause = true;

		if (WebViewTimers.getInstance().isEnabled()) {
			WebViewTimers.getInstance().pause(mWebView);
		} else {
			pauseWebViewTimersIfResumed(false);
		}

        mWebView.onPause();

        // Show a snapshot in place of the web view and detach the web view while paused.
        if (mWebView != null && isWebViewForKitkat() == true) {
            final ViewGroup webViewParent = (ViewGroup) mWebView.getParent();
            if (webViewParent != null) {
                webViewCaptureForKitkat(webViewParent, mWebView);

                webViewParent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivityInPause && (webViewParent != null) && (mWebView != null)) {
                            webViewParent.removeView(mWebView.getThis());
                        }
                    }
                });
            }
        }

		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public boolean onBackKeyPressed() {
		boolean processed = false;
		// Returns true after navigating back; otherwise false, so callers handle the key
		// themselves.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			processed = true;
		}
		return processed;
	}

	public void onUpdateHistory() {
	}

	/**
	 * Asks each plugin that matches the URL to process it, stopping at the first that returns
	 * true. A matching plugin whose code is 1006 ends the search with false, leaving the URL to
	 * the web view. Any match, handled or not, marks the page for a reload on the next resume.
	 */
	boolean processUrl(StringBuffer urlBuf) {
		String url = urlBuf.toString();
		boolean isProcessed = false;

		for (WebServicePlugin webPlugin : mPlugInList) {
			if (webPlugin.isMatchedURL(url)) {
				mNeededToReloadOnResume = true;
				if (webPlugin.getPlugInCode() != 1006) {
					isProcessed = webPlugin.processURL(mWebView, url, null);

					if (isProcessed == true) {
						break;
					}
				} else {
					break;
				}
			}
		}
		return isProcessed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chrome client always sees the result first; the plugins then get it in order until
		// one reports it as consumed.
		mWebChromeClient.activityResult(requestCode, resultCode, data);
		for (WebServicePlugin webPlugin : mPlugInList) {
			if (webPlugin.fireActivityResult(mWebView, requestCode, resultCode, data)) {
				break;
			}
		}

	}

	/**
	 * Loads mPendingURL after a 500 ms delay on a Handler for the calling thread. Any earlier
	 * runnable is stopped first, so only the latest pending load runs.
	 */
	public void loadPendingPage() {
		if (mPendingURL != null) {
			if (mUrlLoadRunnable != null) {
				mUrlLoadRunnable.stop();
			}
			mUrlLoadRunnable = new UrlLoadingRunnable(mPendingURL);
			Handler handler = new Handler();
			handler.postDelayed(mUrlLoadRunnable, 500);
		}

	}

	/**
	 * A null URL always clears the pending URL and returns true. A URL containing any of the three
	 * listed hosts is rejected, which keeps the old value and returns false.
	 */
	public boolean setPendingPage(String url) {
		boolean isSetted = false;
		if (url == null) {
			mPendingURL = url;
			isSetted = true;
		} else {
			if (url.indexOf("nid.naver.com") == -1 && url.indexOf("cc.naver.com") == -1
					&& url.indexOf("cr.naver.com") == -1) {
				mPendingURL = url;
				isSetted = true;
			}
		}

		return isSetted;

	}

	String mPendingURL;
	UrlLoadingRunnable mUrlLoadRunnable;

	public boolean onShowLoginActivity() {
		return false;
	}

	public Bundle getSavedStateBundle() {
		// Builds a fresh Bundle on each call from the web view's saved state plus the
		// IS_FROM_ADDVIEW flag.
		Bundle saveStateBundle = new Bundle();
		mWebView.saveStateEx(saveStateBundle);
		saveStateBundle.putBoolean("IS_FROM_ADDVIEW", mWebView.isFromAddView());

		return saveStateBundle;
	}

	@Override
	public void onDestroy() {
		// The pending runnable is stopped first so that a delayed load can't reach a destroyed
		// view. The view is then detached and its timers released before destroy(), and any
		// snapshot left from a pause is removed.
		if (mUrlLoadRunnable != null) {
			mUrlLoadRunnable.stop();
		}

		if (mWebView != null) {
			if (mWebViewTimerManually == false) {
				mWebView.stopLoading();
			}
			mWebView.removeFromParent();

			if (WebViewTimers.getInstance().isEnabled()) {
				WebViewTimers.getInstance().unregister(mWebView);
			} else {
				pauseWebViewTimersIfResumed(true);
			}
			if (mIsCacheClear == true) {
				mWebView.clearCache(false);
			}
			mWebView.destroy();
		}

        if (dummyWebViewImage != null) {
            ViewGroup viewGroup = (ViewGroup)dummyWebViewImage.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(dummyWebViewImage);
                dummyWebViewImage = null;
            } else {
                dummyWebViewImage = null;
            }
        }

		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		if (mWebView != null) {
			// Frees web view memory only while the fragment is resumed.
			if (isResumed()) {
				mWebView.freeMemory();
			}
		}
		super.onLowMemory();
	}

	/**
	 * One-shot load that can be cancelled: stop() clears mRun, so a run already posted to the
	 * handler does nothing.
	 */
	public class UrlLoadingRunnable implements Runnable {
		String mUrl;
		boolean mRun = true;

		public UrlLoadingRunnable(String url) {
			mUrl = url;
		}

		@Override
		public void run() {
			if (mRun) {
				loadURL(mUrl);
			}
		}

		public void stop() {
			mRun = false;
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Syncs cookies after each finished page only when the SystemInfo web-view check is true.
		if (SystemInfo.isNaverWebView()) {
			CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
			cookieSyncManager.sync();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The error is ignored when the activity is finishing, the fragment is detached or being
		// removed, the SystemInfo web-view check is true, or isNetworkError rejects the code.
		// Otherwise the page is cleared or replaced with about:blank, depending on
		// WebEngineDataManager.mClearPageOnError, and a network error dialog wired to
		// mRetryListener is shown.
		if (getActivity().isFinishing()) {
			Logger.d("InappWebView", "Activity is already finished.");
		} else {
			if (isDetached() || isRemoving())
				return;
			if (SystemInfo.isNaverWebView() == true) {
				return;
			}

			if (isNetworkError(errorCode) == false) {
				return;
			}

			if (WebEngineDataManager.mClearPageOnError == true) {
				((InAppBaseWebView) view).clearPage();
			} else {
				view.loadUrl("about:blank");
			}

			AlertDialog.Builder dlg = DialogManager.createNetworkErrorDialog(getActivity(), mRetryListener, errorCode,
					description, failingUrl);

			if (dlg != null) {
				dlg.show();
			}
		}

	}

	/**
	 * Returns true for exactly six fixed error codes and false for every other value, including 0.
	 */
	public static boolean isNetworkError(int errorCode) {
		if (errorCode == -6 || errorCode == -12 || errorCode == -14 || errorCode == -10 || errorCode == -8
				|| errorCode == -2) {
			return true;
		}
		return false;
	}

	/**
	 * Dialog button handler: goes back in history when possible and otherwise finishes the
	 * activity. It does nothing once the activity is gone or the fragment is detached or being
	 * removed.
	 */
	DialogInterface.OnClickListener mRetryListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			try {
				if (getActivity() == null || isDetached() || isRemoving()) {
					return;
				}
				if (getActivity().isFinishing()) {
					Logger.d("InappWebView", "Activity is already finished.");
				} else if (mWebView != null && mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					getActivity().finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
	}

	@Override
	public void startActivityForResultOnFr(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public View getRightButton(View defaultButton) {
		return null;
	}

	@Override
	public View getLeftButton(View defaultButton) {
		return null;
	}

	/**
	 * Wall-clock millis saved by setStartTick. For example, a tick saved at 1000 and printed at
	 * 1350 logs "Tick = 350".
	 */
	protected long startTick = 0;

	public void setStartTick() {
		startTick = System.currentTimeMillis();
	}

	public void printLoadingTime() {
		Log.e("FILECACHE", String.format("Tick = %d", System.currentTimeMillis() - startTick));
		Log.e("FILECACHE", String.format("FileCache Size = %d",
				com.nhn.android.inappwebview.InAppBaseWebView.getFileCacheSize(getActivity())));
	}

	@Override
	public View getBodyView(View regularView, WebView webView) {
        return null;
	}

    /**
     * Reports the crash first. If the app is in the foreground and the fragment isn't paused, it
     * cancels any queued action and acts at once through loadHomeActivityForHiggs. Otherwise it
     * records MAIN or NOT_MAIN so that onResume can act later.
     */
    private OnRendererCrashListener mRendererCrashListener = new OnRendererCrashListener() {

        @Override
        public void onRendererCrash(boolean didCallBackFromOOMProtection) {

            onReportCrash(didCallBackFromOOMProtection);

            Activity activity = getActivity();
            if (mWebView == null || activity == null)
                return;

            if (!isAppBackground(activity) && !mActivityInPause) {
                RendererCrashManager.getInstance().clearRendererCrashAction();
                loadHomeActivityForHiggs(activity);

            } else {
                if (isHomeActivity(activity)) {
                    RendererCrashManager.getInstance().setRendererCrashAction(RendererCrashManager.PAGE_TYPE.MAIN);
                } else {
                    RendererCrashManager.getInstance().setRendererCrashAction(RendererCrashManager.PAGE_TYPE.NOT_MAIN);
                }
            }

        }

    };

    protected void onReportCrash(boolean didCallBackFromOOMProtection) {
    }

    /**
     * Matches by simple class name only, so any activity class named SearchMainActivity counts.
     */
    private boolean isHomeActivity(Activity activity) {
        if ("SearchMainActivity".equals(activity.getClass().getSimpleName())) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the top running task: the app counts as in the background when that task's top
     * activity belongs to another package. A null or empty task list gives false, so the app is
     * treated as in the foreground.
     */
    private boolean isAppBackground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo != null && !tasksInfo.isEmpty()) {
            ComponentName topActivity = tasksInfo.get(0).topActivity;
            return !activity.getPackageName().equals(topActivity.getPackageName());
        }
        return false;
    }


    /**
     * Outside the home activity, this finishes the current activity and starts the home activity
     * with CLEAR_TOP and a go2home extra. Inside it, it reloads the current URL through loadURL,
     * or a fixed home URL when the current URL is empty.
     */
    private void loadHomeActivityForHiggs(Activity activity) {
        if (!isHomeActivity(activity)) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.nhn.android.search.ui.home.SearchMainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("go2home", true);
            activity.finish();
            activity.startActivity(intent);

        } else {
            String url = mWebView.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = "http://m.naver.com?app_page=main";
            }
            loadURL(url);
        }
    }

    /**
     * True only when SystemInfo.isFixInKK() is true, the SystemInfo web-view check is false, and
     * the host activity's simple name is SlideWindowActivity or InAppBrowserActivity.
     */
    private boolean isWebViewForKitkat() {
        boolean bReturn = false;

        if( SystemInfo.isFixInKK() == true && SystemInfo.isNaverWebView() != true ) {
            FragmentActivity cectActivity = getActivity();
            if (cectActivity != null && (("SlideWindowActivity".equals(cectActivity.getClass().getSimpleName()))
                    || ("InAppBrowserActivity".equals(cectActivity.getClass().getSimpleName())) ) ) {
                bReturn = true;
            }
        }

        return bReturn;
    }

    /**
     * Draws the whole parent into an RGB_565 bitmap of the parent's size and adds it as an
     * ImageView on top. Exceptions are swallowed; a zero width or height makes createBitmap throw
     * before anything is added.
     */
    private void webViewCaptureForKitkat(ViewGroup webViewParent, WebView webView) {

        try {
            int width = webViewParent.getWidth();
            int height = webViewParent.getHeight();

            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            webViewParent.draw(canvas);

            dummyWebViewImage = new ImageView(getActivity());
            dummyWebViewImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            dummyWebViewImage.setImageBitmap(bmp);

            webViewParent.addView(dummyWebViewImage);

        } catch (Exception e) {

        }
    }
}
