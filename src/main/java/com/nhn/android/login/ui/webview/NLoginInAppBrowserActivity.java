package com.nhn.android.login.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.navercorp.nid.login.NidActivityManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.naver.login.core.util.ApplicationUtil;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.connection.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.ui.NLoginGlobalDefaultActivity;

import java.util.StringTokenizer;

public class NLoginInAppBrowserActivity extends NLoginGlobalDefaultActivity implements View.OnClickListener {

	/**
	 * Set when a login URL is classified as type 1 or 2. onActivityResult then reloads the page
	 * only if a login is active, and clears the flag either way.
	 */
	private boolean needReload = false;
	private LoginType loginType;
	private String loginId;

	/**
	 * Request codes that let onActivityResult tell the legacy file-chooser callback from the
	 * array-based one.
	 */
	public class InAppBrowserRequestCode {
		public static final int FILE_CHOOSE = 1100;
		public static final int FILE_CHOOSE_LOLLOPOP = 1101;
	}

	/**
	 * Keys the launcher sets. INAPP_URL is the first page loaded; LOGIN_ID and LOGIN_TYPE are read
	 * only when IS_FOR_LOGIN is true.
	 */
	public class InAppBrowserInIntentData {
		public static final String USER_AGENT = "USER_AGENT";
		public static final String INAPP_URL = "LINK_URL_STRING";
		public static final String IS_FOR_LOGIN = "IS_FOR_LOGIN";

		public static final String LOGIN_ID = "LOGIN_ID";
		public static final String LOGIN_TYPE = "LOGIN_TYPE";
	}

	/**
	 * Keys on the error result that InAppLoginCallBack returns with result code 500.
	 */
	public class InAppBrowserOutIntentData {
		public static final String RESULT_TEXT = "RESULT_TEXT";
		public static final String RESULT_TITLE = "RESULT_TITLE";
		public static final String RESULT_CODE = "RESULT_CODE";
	}

	/**
	 * The plug-ins are built from mContext, so this client has to be created after onCreate
	 * assigns it, as it is at setWebViewClient.
	 */
	public class InAppWebViewClient extends WebViewClient {

		private SimpleAndroidMarketPlugIn simpleMarketPlugIn = null;
		private NLoginGlobalWebViewPlugIn loginPlugIn = null;

		public InAppWebViewClient() {
			super();
			simpleMarketPlugIn = new SimpleAndroidMarketPlugIn(mContext);
			loginPlugIn = new NLoginGlobalWebViewPlugIn(mContext);
		}

		/**
		 * Takes everything after "#Intent" and turns each ";"-separated token of the form
		 * S.key=value into a string extra, ignoring other tokens. For example,
		 * "#Intent;S.code=42;end" yields code="42", and "S.a=b=c" yields a="b=c" because the split
		 * is at the first '='. If "#Intent" is absent, indexOf gives -1, so parsing starts at
		 * index 6 of the whole URL.
		 */
		private static Intent parseIntentUrl(String url) {
			if (TextUtils.isEmpty(url))
				return null;
			if (LoginDefine.DEBUG)
				new StringBuilder("parse url : ").append(url);

			String intentUrl = url.substring(url.indexOf("#Intent") + "#Intent".length(),
					url.length());

			Intent resultIntent = new Intent();
			StringTokenizer tokenizer = new StringTokenizer(intentUrl, ";");
			while (tokenizer.hasMoreElements()) {
				String token = tokenizer.nextToken();
				int firstEqual = token.indexOf('=');
				if (token.startsWith("S.") && firstEqual != -1) {
					String key = token.substring("S.".length(), firstEqual);
					String value = token.substring(firstEqual + 1);
					if (LoginDefine.DEBUG)
						new StringBuilder("key: ").append(key).append(" value ").append(value);

					resultIntent.putExtra(key, value);
				}
			}
			return resultIntent;
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (LoginDefine.DEBUG)
				new StringBuilder("onPageFinished() url:").append(url);

			super.onPageFinished(view, url);

			// Remembers a completed registration so the end button can finish through the
			// join-success path instead of a plain finish.
			if (loginPlugIn.isRegisteringSuccess(url))
				registeringSuccess = true;

			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

			// History may have changed, so the back and forward icons are refreshed after every
			// finished page.
			updateNavigationButtons();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (LoginDefine.DEBUG)
				new StringBuilder("onPageStart() url:").append(url);

			// A final URL ends the activity before its page loads, in either mode.
			if (loginPlugIn != null && loginPlugIn.isFinalUrl(url)) {
				new StringBuilder("onPageStart() FINISH url:").append(url);
				webView.stopLoading();
				finish();
				return;
			}

			// 이미 로그인후에 진입하는것이라면 로그인 과정을 수행할 필요가 없다.
			if (!isForLogin && loginPlugIn != null) {
				// Values of 0 or less mean an ordinary URL. Types 1 and 2 ask for a reload after
				// returning from login; type 3 gets the logout callback, which reloads the page
				// once logout ends.
				int prResultType = loginPlugIn.isLoginURL(url);
				if (prResultType > 0) {
					if (prResultType == 1 || prResultType == 2) {
						needReload = true;
					} else {
						needReload = false;
					}

					// When the plug-in handles the URL itself, loading stops here, leaving the
					// progress bar and linkUrl untouched.
					if (loginPlugIn.processURL(isForLogin, view, url, (prResultType == 3 ? logoutCallBack : null))) {
						webView.stopLoading();
						return;
					}
				}
			}

			super.onPageStarted(view, url, favicon);

			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);

			// Tracks the page now loading so the goto button can open it in an external viewer.
			linkUrl = url;
			webView.resumeTimers();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (LoginDefine.DEBUG)
				new StringBuilder("onReceivedError() errorCode:").append(errorCode).append(" , desc:")
						.append(description).append(", url:").append(failingUrl);

			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if (LoginDefine.DEBUG && Build.VERSION.SDK_INT >= 23)
				new StringBuilder("onReceivedError() errorCode:").append(error.getErrorCode()).append(" , desc:")
						.append(error.toString()).append(", url:").append(request.getUrl());

			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

			super.onReceivedError(view, request, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (LoginDefine.DEBUG)
				new StringBuilder("shouldOverrideUrlLoading() url:").append(url);

			if (url.contains("intent://")) {
				webView.stopLoading();
				Intent resultData = parseIntentUrl(url);
				setResult(RESULT_OK, resultData);
				finish();
				return true;
			}

			// 심플 마켓링크 인터셉트
			if (simpleMarketPlugIn != null && simpleMarketPlugIn.isMatchedURL(url)) {
				return simpleMarketPlugIn.processURL(view, url, null);
			}

			// naver 로그인 관련
			if (loginPlugIn != null) {

				// sns 계정 업데이트 처리
				if (loginPlugIn.isSnsUserUpdateSuccessUrl(url)) {
					webView.stopLoading();

					// mContext is this activity (set in onCreate), so the cast holds; the manager
					// finishes the screen as a successful account update.
					NidActivityManager.finishActivityIDPUpdateSuccess((Activity) mContext);
					return true;
				}

				if (loginPlugIn.isSnsUserUpdateFailUrl(url)) {
					webView.stopLoading();
					finish();
					return true;
				}

				// sns 회원가입 처리
				if (loginPlugIn.isSnsJoinSuccessUrl(url)) {
					webView.stopLoading();

					NidActivityManager.finishActivityIDPJoinSuccess((Activity) mContext);
					return true;
				}

				if (loginPlugIn.isSnsJoinRequestUpdateUrl(url)) {
					webView.stopLoading();

					NidActivityManager.finishActivityIDPJoinAndNeedUpdate((Activity) mContext);
					return true;
				}

				// A sound captcha is handed to an external audio player while the web view stays
				// on its page.
				if (loginPlugIn.isSoundCaptchaUrl(url)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "audio/*");
					startActivity(intent);
					return true;
				}

				// scheme 로그인 통한 본인확인 처리
				if (loginPlugIn.isSchemeLoginConfirmUrl(url)) {
					webView.stopLoading();

					setResult(RESULT_OK);
					finish();
					return true;
				}

				// In login mode, the final URL ends the screen, a type 2 login URL is refused with
				// a toast, and the auth-final URL starts a native login.
				if (isForLogin) {

					if (loginPlugIn.isFinalUrl(url)) {
						new StringBuilder("shouldOverrideUrlLoading() FINISH url:").append(url);
						webView.stopLoading();
						finish();
						return true;
					}

					else if (loginPlugIn.isLoginURL(url) == 2) {
						Toast.makeText(mContext, R.string.nloginglobal_signin_not_support_otn, Toast.LENGTH_LONG).show();
						return true;
					}

					else if (loginPlugIn.isAuthFinalForXML(url)) {
						if (LoginDefine.DEBUG) {
							new StringBuilder("id        = ").append(loginId);
							new StringBuilder("loginType = ").append(loginType);
						}

						// Uses the ID and type read from the launch intent; loginCallBack then
						// shows progress and decides whether to navigate, finish or return an
						// error.
						NaverLoginConnection.loginWithType(
								NLoginInAppBrowserActivity.this, 
								url, 
								loginId, 
								loginType, 
								false, 
								loginCallBack);
						return true;
					}
				}
				// 이미 로그인된 이후 inapp webview 접속한 경우
				else {

					// Same classification as in onPageStarted, applied to navigations that reach
					// this callback after login.
					int ret = loginPlugIn.isLoginURL(url);
					if (ret > 0) {
						if (ret == 1 || ret == 2) {
							needReload = true;
						} else {
							needReload = false;
						}

						if (loginPlugIn.processURL(isForLogin, view, url, (ret == 3 ? logoutCallBack : null))) {
							return true;
						}
					}

				}

				// URLs not claimed above get one last chance at plug-in extension handling.
				if (loginPlugIn.processExtensionUrl(NLoginInAppBrowserActivity.this, url)) {
					return true;
				}
			}

			// Loading here and returning true keeps every unhandled link inside this web view
			// instead of an outside browser.
			view.loadUrl(url);
			return true;
		}
	}

	public class InAppBrowserJavascriptInterface {
		Context context;

		@JavascriptInterface
		public void closeWebView() {
			((Activity) context).finish();
		}
	}

	private LinearLayout wholeLayout;

	// ui
	WebView webView;
	/**
	 * Package-visible so KeyboardLayoutListener can hide it while the keyboard is up.
	 */
	LinearLayout naviBar;
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView gotoButton;
	private ImageView endButton;
	private ProgressBar progressBar;

	// data
	private String linkUrl;
	private String userAgent;
	private boolean isForLogin;
	/**
	 * Set once a page finishes at a registration-success URL; read by the end button.
	 */
	private boolean registeringSuccess = false;
	/**
	 * Handed to loginWithType; created in onCreate, before the client can need it.
	 */
	private NaverLoginConnectionDefaultCallBack loginCallBack;

	/**
	 * Given to the login plug-in for type 3 URLs. It shows a logging-out dialog, then hides it and
	 * reloads the page whether or not logout succeeded.
	 */
	private LogoutEventCallBack logoutCallBack = new LogoutEventCallBack() {

		@Override
		public void onLogoutStart() {
			showProgressDlg(mContext, R.string.nloginglobal_signin_logging_out, null);
		}

		@Override
		public void onLogoutResult(boolean isSuccess) {
			hideProgressDlg();

			webView.reload();
		}

	};

	/**
	 * Swaps the on and off icons by history state; called after each page finishes and on resume.
	 */
	private void updateNavigationButtons() {
		if (webView != null) {
			if (webView.canGoBack()) {
				backButton.setImageResource(R.drawable.nloginglobal_ico_on_1);
			} else {
				backButton.setImageResource(R.drawable.nloginglobal_ico_off_1);
			}

			if (webView.canGoForward()) {
				forwardButton.setImageResource(R.drawable.nloginglobal_ico_on_2);
			} else {
				forwardButton.setImageResource(R.drawable.nloginglobal_ico_off_2);
			}
		}
	}

	/**
	 * Package-visible so InAppLoginCallBack can show its signing-in dialog through the base dialog
	 * helper.
	 */
	boolean showProgress(Context context, int messageResId) {
		return showProgressDlg(context, messageResId, null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 파일첨부 관련 처리
		if (InAppBrowserRequestCode.FILE_CHOOSE == requestCode) {
			// If no callback is pending, the result is dropped. A cancelled or failed pick
			// delivers null, so the page's upload request still completes. The callback is then
			// cleared so it is answered only once.
			if (fileCallback == null)
				return;

			Uri uri = null;
			if (data != null && resultCode == RESULT_OK) {
				uri = data.getData();
			}

			fileCallback.onReceiveValue(uri);
			fileCallback = null;
			return;
		}
		if (InAppBrowserRequestCode.FILE_CHOOSE_LOLLOPOP == requestCode) {
			if (fileCallbackLollipop == null)
				return;

			// parseResult turns the picker's result code and intent into a URI array, or null on
			// cancel.
			fileCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			fileCallbackLollipop = null;

			return;
		}

		// Other results come from screens the plug-ins launched. With needReload set, the page
		// reloads only if a login is now active; without it, the page always reloads.
		super.onActivityResult(requestCode, resultCode, data);

		if (LoginDefine.DEBUG)
			new StringBuilder("no reload?").append(needReload).append(", isLoggedIn?").append(NLoginManager.isLoggedIn());

		if (needReload) {
			boolean isLoggedIn = NLoginManager.isLoggedIn();
			needReload = false;

			if (!isLoggedIn)
				return;
		}

		webView.reload();
	}

	@Override
	public void onBackPressed() {
		// Back steps through web history first and leaves the activity only when there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}

		} else if (v == forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}

		} else if (v == gotoButton) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the current page, as tracked in onPageStarted, in an external viewer.
			intent.setData(Uri.parse(linkUrl));
			startActivity(intent);
		} else if (v == endButton) {
			// After a registration succeeded, closing goes through the join-success path instead
			// of a plain finish.
			if(registeringSuccess) {
				NidActivityManager.finishActivityIDPJoinSuccess((Activity) mContext);

			} else {
				finish();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Downloads are opened in an external viewer by URL and MIME type, but ignored in login mode.
	 * If the typed intent fails, setData clears the type and the launch is retried with the URL
	 * alone; a second failure is swallowed.
	 */
	final DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), mimetype);

			if (LoginDefine.DEBUG)
				new StringBuilder("CAPTCHA maybe!!! url:").append(url).append(", mimetype:").append(mimetype);

			if (isForLogin)
				return;

			try {
				startActivity(intent);
			} catch (Throwable e) {
				e.printStackTrace();

				try {
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e1) {
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		mPassActivityResultCode = false;

		linkUrl = getIntent().getStringExtra(InAppBrowserInIntentData.INAPP_URL);
		userAgent = getIntent().getStringExtra(InAppBrowserInIntentData.USER_AGENT);
		isForLogin = getIntent().getBooleanExtra(InAppBrowserInIntentData.IS_FOR_LOGIN, false);

		if (LoginDefine.DEBUG)
			new StringBuilder("login webview ? ").append(isForLogin);

		if (isForLogin) {
			String typeStr = getIntent().getStringExtra(InAppBrowserInIntentData.LOGIN_TYPE);
			try {
				// Falls back to LoginType.NONE when parsing the extra throws.
				loginType = LoginType.fromString(typeStr);

			} catch (Exception e) {
				loginType = LoginType.NONE;
			}

			loginId = getIntent().getStringExtra(InAppBrowserInIntentData.LOGIN_ID);

			if (LoginDefine.DEBUG) {
				new StringBuilder("id        = ").append(loginId);
				new StringBuilder("loginType = ").append(loginType);
			}
		}

		// Built before the layout so the web view client can pass it to loginWithType.
		loginCallBack = new InAppLoginCallBack(NLoginInAppBrowserActivity.this, mContext);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nloginglobal_browser_view);

		backButton = (ImageView) findViewById(R.id.webviewBackKey);
		backButton.setOnClickListener(this);

		forwardButton = (ImageView) findViewById(R.id.webviewForwardKey);
		forwardButton.setOnClickListener(this);

		gotoButton = (ImageView) findViewById(R.id.webviewGotoKey);
		gotoButton.setOnClickListener(this);

		endButton = (ImageView) findViewById(R.id.webviewEndKey);
		endButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(false);


		// With no user agent passed in, the app's own agent is appended to the default string
		// after a space; a passed string replaces the default entirely.
		if (TextUtils.isEmpty(userAgent))
			webView.getSettings().setUserAgentString(
					webView.getSettings().getUserAgentString() + " " + ApplicationUtil.getUserAgent(mContext));
		else
			webView.getSettings().setUserAgentString(userAgent);

		if (LoginDefine.DEBUG)
			new StringBuilder("WEBVIEW UA : ").append(webView.getSettings().getUserAgentString());

		if (Build.VERSION.SDK_INT < 23) {
			webView.setVerticalScrollbarOverlay(true);
			webView.setHorizontalScrollbarOverlay(true);
		}

		// The clients are attached before loadUrl so the first page's start and finish events are
		// handled. progressBar is looked up only after loading begins, which is why the callbacks
		// check it for null.
		webView.setWebViewClient(new InAppWebViewClient());
		webView.setWebChromeClient(new InAppWebChromeClient());
		webView.setDownloadListener(downloadListener);
		webView.loadUrl(linkUrl);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		
		backButton.setEnabled(true);
		forwardButton.setEnabled(true);
		gotoButton.setEnabled(true);

		naviBar = (LinearLayout) findViewById(R.id.webviewNaviBar);

		wholeLayout = (LinearLayout) findViewById(R.id.wholeView);
		ViewTreeObserver vto = wholeLayout.getViewTreeObserver();
		// Toggles the navigation bar from layout changes of the whole view, which shrinks when the
		// soft keyboard opens.
		vto.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, wholeLayout));
	}

	@Override
	public void onDestroy() {
		if (this.webView != null) {
			this.webView.stopLoading();
			if(this.wholeLayout != null) {
				// The web view is removed from its parent before destroy, so it is not destroyed
				// while still attached.
				this.wholeLayout.removeView(this.webView);
			}
			this.webView.removeAllViews();
			this.webView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.webView != null) {
			this.webView.removeAllViews();
			this.webView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.webView != null) {
			this.webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (ApplicationUtil.isNaverApplication(mContext)) {
			NidCookieManager.getInstance().copyNidCookiesFromXwalkToNative();
		}

		if (this.webView != null) {
			// Timers are resumed here and on every page start.
			this.webView.resumeTimers();
			this.webView.onResume();

			int layerType = this.webView.getLayerType();

			new StringBuilder("webview layer type : ").append(layerType);
		}

		updateNavigationButtons();
	}

	public class InAppWebChromeClient extends WebChromeClient {

		@Override
		public View getVideoLoadingProgressView() {
			return super.getVideoLoadingProgressView();
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if(progressBar != null)
				progressBar.setProgress(progress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public boolean onShowFileChooser(WebView wv, ValueCallback<Uri[]> callback,
				FileChooserParams params) {

			// A chooser callback still pending is answered with null first, so the earlier request
			// completes before the new one replaces it.
			if (fileCallbackLollipop != null) {
				fileCallbackLollipop.onReceiveValue(null);
				fileCallbackLollipop = null;
			}
			fileCallbackLollipop = callback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			// The pick comes back through onActivityResult under FILE_CHOOSE_LOLLOPOP; returning
			// true tells the web view the chooser is being handled.
			startActivityForResult(Intent.createChooser(intent, "File Chooser"),
					InAppBrowserRequestCode.FILE_CHOOSE_LOLLOPOP);

			return true;
		}

		/**
		 * Each overload ends in the three-argument form, which ignores acceptType and capture and
		 * always asks for images.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// 파일첨부 관련 콜백 구현
			openFileChooser(uploadMsg, null, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg, null, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
				String capture) {
			// 파일첨부 관련 콜백 구현
			fileCallback = uploadMsg;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			startActivityForResult(Intent.createChooser(intent, "File Chooser"),
					InAppBrowserRequestCode.FILE_CHOOSE);
		}
	}

	// 파일첨부 용
	private ValueCallback<Uri> fileCallback;
	/**
	 * Each holds at most one pending upload callback. The chrome client sets it, and
	 * onActivityResult clears it after answering.
	 */
	private ValueCallback<Uri[]> fileCallbackLollipop;
}
