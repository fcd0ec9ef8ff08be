/*
 * Routes the labs.naver.higgs engine's WebView callbacks to the app's listeners and URL plug-ins.
 * For a URL about to load, login or logout handling runs first, then the page-loading listener,
 * then each plug-in in mPlugInList in list order, stopping at the first that reports the URL
 * handled. Connection errors are counted per failing URL in retryCount and lastFailingUrl, and
 * both a finished page and a reported error reset that count. Plug-ins exist only after init, and
 * finish empties the plug-in list and drops every listener.
 */
package com.nhn.android.hybridwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.plugins.DefaultUriPlugIn;
import com.nhn.android.inappwebview.plugins.InAppFileUploader;
import com.nhn.android.inappwebview.plugins.NaverRedirectPlugIn;
import com.nhn.android.log.Logger;
import com.nhn.android.system.NetworkInfo;
import com.nhn.android.system.SystemInfo;
import com.nhn.webkit.UrlHelper;
import com.nhn.webkit.WebServicePlugin;

import java.util.Vector;

import labs.naver.higgs.HttpAuthHandler;
import labs.naver.higgs.SslErrorHandler;
import labs.naver.higgs.WebView;
import labs.naver.higgs.WebViewClient;

public class NaverWebViewClient extends WebViewClient implements com.nhn.webkit.WebViewClient {

	
	static final String TAG = "InAppBaseWebViewClient";	// Debug용 Log TAG
		
	// WebViewClientEx에게 기능을 확장하게 해주는 인터페이스 목록을 Vector로 복수개 가지고 있다.
	public Vector<WebServicePlugin> mPlugInList = new Vector<WebServicePlugin>();
	
	public OnNaverLoginRequestHandler mLoginRequestHandler = null;		// 로그인이 요청될때, 처리해주는 핸들러 인터페이스
	public OnPageLoadingListener mPageLoadingListener = null;	// 페이지 로딩 상황을 받아서 처리해주는 리스너
	public OnFormSubmssionListener mUrlControlListener = null;			// Url 이동을 제어하는 리스너
	/**
	 * When null, onReceivedHttpAuthRequest falls back to the engine's default handling.
	 */
	public OnHttpAuthRequestListener mHttpAuthRequestListener = null;
	public OnVisitedHistoryListener mVisitedHistoryListener = null;
	/**
	 * Created in the constructor for the given activity and released in finish, so it is never
	 * null between the two.
	 */
	InAppFileUploader mAppFileUploader = null;

	
	
	
	/**
	 * When true, onPageFinished sends the page's html innerHTML, wrapped in head tags, to
	 * window.HTMLOUT.processHTML through a javascript: URL.
	 */
	public boolean mDebugScript = false;
	
	
	public NaverWebViewClient(Activity activity) {

		super();
		
		mAppFileUploader = new InAppFileUploader(activity);
	}
	
	public void init(WebServicePlugin.IWebServicePlugin parent) {
		
		initPlugIns(parent);
		
	}
	
	private void initPlugIns(WebServicePlugin.IWebServicePlugin parent) {

		// Added first, so processUrl offers each URL to this plug-in before DefaultUriPlugIn.
		mPlugInList.add(new NaverRedirectPlugIn());

		mPlugInList.add(new DefaultUriPlugIn(parent));
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean result = false;
		
		// A null URL is still logged, and returning false lets the engine load as usual.
		if( url == null ) {
			((NaverWebView) view).logUrl(null, true);
			return false;
		}
		

		// 실제 Web view의 Url 이력에 저장할 URL을 보정하는 루틴등을 logUrl에서 처리한다.
		((NaverWebView) view).logUrl(url, true);

		
		// URL중에서 로그인이 발생하면, 처리하기 위한 부분
		result = processNaverLoginUrl(url, false, true);
		
	
		// 등록된 WebServicePlugin들에서 Url 처리할수 있는 Plugin을 찾아서 처리하게 된다.
		if( result == false && mPageLoadingListener != null )
			result = mPageLoadingListener.shouldOverrideUrlLoading((com.nhn.webkit.WebView) view, url);
		
		// Reached only when neither login handling nor the listener took the URL; a true result
		// from a plug-in stops the engine's own load.
		if( result == false ) {
			StringBuffer urlBuffer = new StringBuffer(url);
			result = processUrl(view, urlBuffer);
		}
				
		return result;
	}
	

	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        
        boolean result = false;
        
    	// URL중에서 로그인 URL이면 처리하고 아니면 넘긴다.
   		result = processNaverLoginUrl(url, true, false);
   		
   		
		// When login handling takes the URL, the listener never hears that this page started.
		if( result == false ) {

			if( mPageLoadingListener != null )
				mPageLoadingListener.onPageStarted((com.nhn.webkit.WebView) view, url, favicon);
		}
    
    }
    
    
	@Override
	public void onPageFinished(WebView view, String url) {

		if( mPageLoadingListener != null )
			mPageLoadingListener.onPageFinished((com.nhn.webkit.WebView) view, url);
		
		if( mDebugScript ) {
			view.loadUrl( "javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
		
		// A finished page resets the error count, so later connection errors for the same URL are
		// again held back.
		clearErrorInfo();

	}
	
	
	// 방문 이력에 기록될때 호출되는 메소드 
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		
		if( mVisitedHistoryListener != null )
			mVisitedHistoryListener.doUpdateVisitedHistory((com.nhn.webkit.WebView) view, url, isReload);
		
		if ( !view.canGoBack()) {
			Log.d("WEBVIEW", "Back but no histoty");
		}
			
	}

	protected void clearErrorInfo() {
		
		retryCount = 1;
		lastFailingUrl = "";
		
	}
    
    int retryCount = 1;
    String lastFailingUrl = "";

    /**
     * Example for code -6 on a connected network: the first failure of URL A sets retryCount to 1
     * and returns quietly, and a second failure of A in a row drops it to 0 and also returns. A
     * third drops it to -1 and falls through, so the error is logged, sent to the listener, and
     * the count is reset to 1. A different URL, or an empty one, restarts the count at 1.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
       
    	// 네트워크가 연결된 상태의 connection error는 같은 Url에 대해 일정 횟수까지 보고하지 않는다.
    	try {

    		if( view.getContext() != null 
    			&& !((Activity) view.getContext()).isFinishing() ) {
    			
				String networkType = NetworkInfo.getConnectedNetwork(view.getContext());
				// With no connected network, every error code skips the hold-back and is reported.
				if( networkType.equalsIgnoreCase("NONE") == false ){
			            
		            if (errorCode == -6) { //connection error
		            	
		            	if( !TextUtils.isEmpty(failingUrl) && failingUrl.equals(lastFailingUrl) ) {
		            		retryCount--;
		            	}
		            	else
		            		retryCount = 1;
		        		lastFailingUrl = failingUrl;

		            	if( retryCount >= 0 ) return;
		            }            
				}
    		}
    	} catch (Exception ex) {
    		Logger.printStackTrace(ex);
    	}

    	// Logging has its own try so a failure while reading the user agent cannot stop the
    	// listener call below.
    	try {
			Logger.d(TAG, String.format("[onReceivedError] code = %d / %x, description = %s failingUrl = %s",errorCode, errorCode, description, failingUrl));
			Logger.d(TAG, "UA = " + view.getSettings().getUserAgentString());
    	} catch (Exception ex) {
    		Logger.printStackTrace(ex);
    	}


		if( mPageLoadingListener != null )
			mPageLoadingListener.onReceivedError((com.nhn.webkit.WebView) view, errorCode, description, failingUrl);
		
		clearErrorInfo();

    }
    
    
    
	@Override
	@SuppressLint("NewApi")
	@TargetApi(8)
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		
		// The engine's handler is wrapped so the listener works with the com.nhn.webkit type;
		// without a listener, the superclass decides.
		if( mPageLoadingListener != null )
			mPageLoadingListener.onReceivedSslError((com.nhn.webkit.WebView) view, new NaverWebViewCompat.SslErrorHandlerEx(handler), error);
		else
			super.onReceivedSslError(view, handler, error);
		
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		
		if( mHttpAuthRequestListener != null )
			mHttpAuthRequestListener.onReceivedHttpAuthRequest((com.nhn.webkit.WebView) view, new NaverWebViewCompat.HttpAuthHandlerEx(handler), host, realm);
		else
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		
	}
	
   
    /**
     * Only plug-ins whose isMatchedURL accepts the URL are asked, in list order; the result is
     * false when none match or every matching one returns false.
     */
    boolean processUrl(WebView webView, StringBuffer url) {
     
        String urlParam = url.toString();
        
        boolean result = false;
        for (WebServicePlugin urlPlugIn : mPlugInList) { 
        	
        	if( urlPlugIn.isMatchedURL(urlParam) == false )
        		continue;
        	
			// The third argument is always null here.
			result = urlPlugIn.processURL((com.nhn.webkit.WebView) webView, urlParam, null );
			if( result )
				break;
        	
        }

        
        return result;
    }    
    
    /**
     * Returns false when no handler is set or the URL is neither a logout nor a login case;
     * otherwise the result is the handler's answer. The logout check runs first, so a URL that
     * matches both is treated as a logout.
     */
    boolean processNaverLoginUrl(String url, boolean goBackOnCancel, boolean isShouldOverrideUrlLoading) {
    	
    	boolean result = false;
    	
    	if( mLoginRequestHandler == null )
    		return false;

    	else if( UrlHelper.isNaverLogout(url) ) {
    		
    		/*
			 * OS 버전이 KK인 경우 onPageStarted 에서 호출되었다면 logout 을 수행하지 않는다.
			 */
    		if( !isShouldOverrideUrlLoading && SystemInfo.isFixInKK() )
    		{
    			// Returning false here lets onPageStarted pass the page on to the listener.
    			return result;
    		}
    		
    		
    		// 로그아웃 후 이동할 target 페이지를 구한다.
    		 String target;
    		 target = UrlHelper.getNaverLoginTargetPage(url);
             
             // The second target lookup is tried only when the first finds nothing, and the
             // handler may still receive null.
             if( target == null )
            		 target = UrlHelper.getNaverLoginTargetPage2(url);
	    		
	    	    return mLoginRequestHandler.onRequestLogout(target);
	    		
    	} else if( UrlHelper.isNaverLogin(url)
    				|| url.indexOf("me2day.net/account/login") >= 0
    				|| UrlHelper.isLoginRequiredNaverService(url) ) {
  
        	/*
        	 * 로그인이 완료된 후에 해당 페이지로 이동하기 위해
        	 * 로그인 완료시에 설정될 target 을 저장한다.
        	 */
	    	String target;
	    	// For the login page itself, the target is taken from its URL; for a service page that
	    	// needs login, the page's own URL is the target.
	    	if( UrlHelper.isNaverLogin( url ) )
	    		target = UrlHelper.getNaverLoginTargetPage(url);
	    	else
	    		target = url;
	    
    		
	    	
	    	result = mLoginRequestHandler.onRequestLogin(target, goBackOnCancel);
	    	
	    	
    	}

    	
   		return result;
    	
    }

	
	/**
	 * Listeners are nulled so no callback reaches them after this; the uploader field is kept but
	 * finished.
	 */
	public void finish() {

		mPlugInList.removeAllElements();
		
		mLoginRequestHandler = null;
		mPageLoadingListener = null;
		mUrlControlListener = null;
		mHttpAuthRequestListener = null;
		mVisitedHistoryListener = null;

		mAppFileUploader.finish();

		
	}

}
