/*
 * Adapts the higgs WebView engine to the app's com.nhn.webkit.WebView interface: every constructor
 * applies default settings and a focus-grabbing touch listener, and bumps a static live-instance
 * counter that destroy() lowers. Listener setters write straight into the installed
 * NaverWebViewClient or NaverWebChromeClient, so the matching setWebViewClient/setWebChromeClient
 * call must come first or the listener is dropped. Once destroy() sets bIsDestroyed, the
 * navigation, drawing, touch and scroll overrides do nothing or report the event as handled.
 * Static helpers probe, and if needed delete and recreate, the engine's SQLite files, and the
 * title bar is attached by one of three routes chosen by SystemInfo.
 */
package com.nhn.android.hybridwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.listeners.OnWebViewScrollChangedListener;
import com.nhn.android.inappwebview.listeners.ToolbarHideTrigger;
import com.nhn.android.log.Logger;
import com.nhn.android.system.SystemInfo;
import com.nhn.webkit.HtmlLog;
import com.nhn.webkit.WebBackForwardList;
import com.nhn.webkit.WebChromeClient;
import com.nhn.webkit.WebEngineDataManager;
import com.nhn.webkit.WebViewClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

import labs.naver.higgs.DownloadListener;
import labs.naver.higgs.WebSettings;
import labs.naver.higgs.WebView;
import labs.naver.higgs.WebViewDatabase;

@SuppressLint("NewApi")
public class NaverWebView extends WebView implements WebView.TitleBarDelegate, ToolbarHideTrigger, com.nhn.webkit.WebView {
	/**
	 * Raised once per constructed instance in init and lowered once in destroy, so it counts
	 * instances not yet destroyed.
	 */
	protected static int mRefCount = 0;
	/**
	 * Only read and written through isFromAddView/setFromAddView.
	 */
	public boolean bIsFromAddView = false;
	/**
	 * Set once by destroy and never cleared; the overrides below test it so that callbacks
	 * arriving during or after teardown do not reach the engine.
	 */
	public boolean bIsDestroyed = false;
	protected NaverWebViewSettings mSettings = null;
	protected NaverWebViewClient mWebViewClient = null;
	protected NaverWebChromeClient mWebChromeClient = null;
	/**
	 * Non-null only while page-source debugging is on; getPageSource returns null otherwise.
	 */
	HtmlLog mHtmlLog = null;
	private InAppBaseWebView.InAppBaseWebViewScrollFilter  mScrollFilter = null;
	private InAppBaseWebView.InAppBaseWebViewDrawFilter  mDrawFilter = null;
	/**
	 * A GONE placeholder embedded in place of the real bar when showTitleBar(false) runs on the
	 * reflective route, so the bar can be hidden without detaching it.
	 */
	private View mEmptyTitleBar; 
	private View mTitleBar ;
	/**
	 * Drives getTitleHeight; it becomes true only after setTitleBar succeeds and then follows
	 * showTitleBar.
	 */
	private boolean mIsTitleBarVisible = false;
	
	public NaverWebViewSettings getNaverWebViewSettings(){
		return mSettings ;
	}
	
	public NaverWebView(Context context) {
		super(context);
        init(context);
	}

	public NaverWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NaverWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after the engine's super constructor, so getSettings() is ready. No client exists yet
     * at this point, so any listener setter called from here would be dropped.
     */
    protected void init(Context context){
       setDefaultWebSettings();
       setDefaultListeners();
       mRefCount++;
       
       mEmptyTitleBar = new View(context);
       mEmptyTitleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       mEmptyTitleBar.setVisibility(View.GONE);
    }

    
    /**
     * Reports false only when webviewCache.db opens and returns a database; any Throwable or a
     * null handle yields true. It only probes and never repairs the file.
     */
    public static final boolean isWebViewProbablyCorrupt(Context context) {
        try {
            SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
            if (db != null) {
                db.close();
                return false;
            }
        } catch (Throwable t) {
        	Log.w("InAppBaseWebView", t) ;
            return true;
        }
        return true;
    }
    
    /**
     * When SystemInfo says the web cache is unsupported, it checks webview.db and then
     * webviewCache.db, recreating either on SQLiteException. When the cache is supported it
     * returns true without touching either file. It returns false only if deleting or recreating
     * throws.
     */
    public static boolean validateWebViewDb(Context context){
    	if( !SystemInfo.isSupportWebCache() ){
    		try
        	{
        		SQLiteDatabase db = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null) ;
        		if( db != null ){
        			db.close() ;
        		}
        	}
        	catch(SQLiteException e)
        	{
        		try{
        			//Whenever a database error is occur ,delete and create webview.db.
        			if( context.deleteDatabase("webview.db") ){
        				SQLiteDatabase db = context.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null) ;
        				if( db != null ){
        					db.close() ;
        				}
        			}
        		}catch(Exception ex){
        			ex.printStackTrace() ;
        			return false ;
        		}
        	}
        	// The overall result is decided by the cache database check alone.
        	return validateWebViewCacheDb(context) ;
    	}
    	else {
    		return true ;
    	}
    }
    
    /**
     * Applies the same probe, delete and recreate scheme to webviewCache.db. It returns true even
     * when deleteDatabase returns false and no recreation happens.
     */
    public static boolean validateWebViewCacheDb(Context context){
    	try
    	{
    		//WebViewCacheDB file name is hard coded.
    		SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null) ;
    		if( db != null ){
    			db.close() ;
    		}
    	}
    	catch(SQLiteException e)
    	{
    		try{
    			if( context.deleteDatabase("webviewCache.db") ){
    				SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null) ;
    				if( db != null ){
    					db.close() ;
    				}
    			}
    		}catch(Exception ex){
    			ex.printStackTrace() ;
    			return false ;
    		}
    	}
    	return true ;
    }
    
    @Override
	public void setPageCache() {
		if( SystemInfo.isFixInKK() )
		{}
	}
    
    @Override
	public void setDefaultUserAgent(String appName){
		// The key is appended to the current string with a space, so each call adds it again.
		// Calling this twice produces "<base> key key".
		final String key = NaverWebViewSettings.getNaverUserAgentKey(getContext(), appName, true, "1.0.1") ;
		getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + key );
	}
    
    @Override
	public void setOpenMultipleWindows(boolean isMultipleWindow, boolean isOpenWindow){
    	WebSettings ws = getSettings() ;
    	ws.setSupportMultipleWindows(isMultipleWindow);
    	ws.setJavaScriptCanOpenWindowsAutomatically(isOpenWindow);
	}
	
	/**
	 * Enabling registers a fresh HtmlLog as the page's HTMLOUT object, replacing any earlier
	 * instance and its captured source. Disabling removes the interface only if one was
	 * registered.
	 */
	public void setPageSourceDebug(boolean enabled, boolean bShowLogcat){
		if( enabled ) {
			mHtmlLog = new HtmlLog() ;
			this.addJavascriptInterface(mHtmlLog, "HTMLOUT");
		} else {
			if( mHtmlLog != null ){
				this.removeJavascriptInterface("HTMLOUT") ;
				mHtmlLog = null ;
			}
		}
		// This runs on both branches, so the flag follows enabled. It is skipped if no
		// NaverWebViewClient has been installed yet.
		if( mWebViewClient != null ){
			mWebViewClient.mDebugScript = enabled;
		}
	}
	
	public String getPageSource() {
		return mHtmlLog != null ? mHtmlLog.getPageSource() : null;
	}
	
	@Override
	public void clearPage(){
		if( !bIsDestroyed )
		{
			try
			{
				super.loadUrl("javascript:document.getElementsByTagName('html')[0].innerHTML = '';") ;
			}
			catch( Exception e )
			{
				
			}
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		if(!bIsDestroyed){
			if( mScrollFilter != null ){
				x = mScrollFilter.filterX(x) ;
				y = mScrollFilter.filterY(y) ;
			}
			super.scrollTo(x, y) ;
		}
	}
	
	@Override
	public void setScrollFilter(InAppBaseWebView.InAppBaseWebViewScrollFilter filter){
		mScrollFilter = filter ;
	}
	
	/**
	 * Adds up File.length() of the direct entries of <cacheDir>/webviewCache without descending
	 * into subfolders. It returns 0 when the folder is missing, because listFiles then returns
	 * null.
	 */
	public static long getFileCacheSize(Context context) {
		long fileSize = 0;
		File cacheFileDir = new File(context.getApplicationContext().getCacheDir(), "webviewCache");

		if (cacheFileDir != null) {
			File[] files = cacheFileDir.listFiles();
			if (files != null) {
				for (File file : files) {
					fileSize += file.length();
				}
			}
		}

		return fileSize;
	}
	
	@Override
	public void setDefaultWebSettings(){
		WebSettings ws = getSettings() ;
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		if( SystemInfo.canPinchZoomOnlyInWebView() ){
			ws.setDisplayZoomControls(false);
		}
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(false);
		ws.setDefaultTextEncodingName("EUC-KR");
		
		if( SystemInfo.isPluginSupported() ){
			ws.setPluginState(WebSettings.PluginState.ON);
		}
		
		ws.setNeedInitialFocus(false) ;
		ws.setDomStorageEnabled(true);
		ws.setAllowFileAccess(true) ;

		ws.setGeolocationEnabled(true);

		ws.setRenderPriority(WebSettings.RenderPriority.HIGH) ;

		ws.setDatabaseEnabled(true) ;
		// The path is built from the package name, giving "/data/data/<package>/database".
		ws.setDatabasePath("/data/data/" + getContext().getPackageName() + "/database");
		if( SystemInfo.isSupportWebCache() ){
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 8*1024*1024 = 8,388,608 bytes, the app cache ceiling.
			ws.setAppCacheMaxSize(8*1024*1024) ;
			ws.setAppCachePath("/data/data/" + getContext().getPackageName() + "/cache");
			ws.setAppCacheEnabled(true) ;
		}
		else {
			ws.setAppCacheEnabled(false) ;
		}
		
		this.setVerticalScrollbarOverlay(true) ;
		this.setHorizontalScrollbarOverlay(true) ;
		
		if( !SystemInfo.isAutoPlayDefault() ){
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		
		setOpenMultipleWindows(false, false) ;
	}
	
	/**
	 * 웹 브라우저 캐시 설정
	 * 
	 * @param enabled 로컬 캐시 사용 가부 : true or false
	 * @return 수행 결과
	 */
	protected boolean setFileCacheEnabled(boolean enabled)
	{
		boolean bRet = false ;
		try
		{
			// Looks up the static CacheManager.setCacheDisabled through reflection and passes the
			// inverted flag. It returns false when any step throws, for example when the class
			// does not exist on the running platform.
			Method m = Class.forName("android.webkit.CacheManager").getDeclaredMethod("setCacheDisabled", Boolean.TYPE) ;
			m.setAccessible(true) ;
			m.invoke(null, !enabled) ;
			bRet = true ;
		}
		catch( Throwable e )
		{
			Log.d("NaverSearch", "Cache Reflection failed", e) ;
		}
		
		return bRet ;
	}

	private boolean isJSCommand( String url )
	{
		// True only when the URL starts with the exact, case-sensitive prefix "javascript:" at
		// index 0.
		return !TextUtils.isEmpty(url) && TextUtils.indexOf(url, "javascript:") == 0 ;
	}
	
	protected void logUrl(String url, boolean bClick)
	{
		if(!TextUtils.isEmpty(url) && isJSCommand(url))
		{
			return ;
		}
		
		if(bClick)
		{
			WebEngineDataManager.mUrlLog = " " + url + "[CLK]" ;
		}
		else
		{
			WebEngineDataManager.mUrlLog =  " " + url  + "[LOD]";
		} 
	}

	@Override
	public void loadUrl(String url){
		if(!bIsDestroyed){
			logUrl(url, false) ;
			
			super.loadUrl(url);
		}
	}

	@Override
	public void loadUrl(String url,  Map<String, String> additionalHttpHeaders){
		if(!bIsDestroyed){
			super.loadUrl(url, additionalHttpHeaders);
		}
	}
	
	@Override
	public void setWebViewClient(WebViewClient client){
		mWebViewClient = (NaverWebViewClient)client;
		super.setWebViewClient((NaverWebViewClient)client);
	}
	
	@Override
	public void setWebChromeClient(WebChromeClient client){
		mWebChromeClient = (NaverWebChromeClient)client;
		super.setWebChromeClient((NaverWebChromeClient)client);
	}
	
	/**
	 * 기본 터치 리스너를 설정하는 함수 
	 */
	@Override
	public void setDefaultListeners(){
		setOnTouchListener(mDefaultOnTouchListener);
	}
	
	@Override
	public void setOnUrlControlLister(OnFormSubmssionListener listener){
		if(mWebViewClient != null){
			mWebViewClient.mUrlControlListener = listener;
		}
	}

	@Override
	public void setOnPageLoadingListener(OnPageLoadingListener listener) {
		if(mWebViewClient != null){
			mWebViewClient.mPageLoadingListener = listener;
		}
	}
	
	@Override
	public void setOnProgressChangedListener(OnProgessChangedListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mProgessChangedListener = listener;
		}
	}

	@Override
	public void setOnNaverLoginRequestHandler(OnNaverLoginRequestHandler handler) {
		if(mWebViewClient != null){
			mWebViewClient.mLoginRequestHandler = handler;
		}
	}

	@Override
	public void setOnHttpAuthRequestListener(OnHttpAuthRequestListener listener) {
		if(mWebViewClient != null){
			mWebViewClient.mHttpAuthRequestListener = listener;
		}
	}
	
	@Override
	public void setOnReceivedPageInfoListener(OnReceivedPageInfoListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mReceivedPageInfoListener = listener;
		}
	}
	
	@Override
	public void setOnVisitedHistoryListener(OnVisitedHistoryListener listener) {
		if(mWebViewClient != null){
			mWebViewClient.mVisitedHistoryListener = listener;
		}
	}
	
	@Override
	public void setOnVideoCustomViewListener(OnVideoCustomViewListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mVideoCustomViewListener = listener;
		}
	}

	@Override
	public void setOnGeoLocationAgreementListener(OnGeoLocationAgreementListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mGeoLocationAgreementListener = listener;
		}
	}

	@Override
	public void setOnPopupWindowListener(OnPopUpWindowListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mPopUpWindowListener = listener;
		}
	}
	
	@Override
	public void setOnRendererCrashListener(OnRendererCrashListener listener) {
		if(mWebChromeClient != null){
			mWebChromeClient.mRendererCrashListener = listener;
		}
	}
	
	/**
	 * 기본 다운로드 리스너
	 */
	final DownloadListener mDefaultDownloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setDataAndType(Uri.parse(url), mimetype);
		    try
		    {
		    	getContext().startActivity(i);
		    }
		    catch( Throwable t )
		    {
		    	t.printStackTrace() ;
		    	try
		    	{
		    		i.setData(Uri.parse(url)) ;
		    		getContext().startActivity(i) ;
		    	}
		    	catch( Exception e ){
		    		
		    	}
		    }
		}
	};
	
	/**
	 * Set through setToolbarOnTouchListener, this listener receives every touch before the engine
	 * does. Its return value is ignored, so it cannot consume the event.
	 */
	protected OnTouchListener mTouchListener = null ;
	@Override
	public void setToolbarOnTouchListener(OnTouchListener listener)
	{
		mTouchListener = listener ;
	}
	
	@Override
	public int computeVerticalScrollOffsetFromTrigger() {
		return computeVerticalScrollOffset();
	}
	
	/**
	 * 기본 터치 리스너로 텍스트 입력 상태 핸들링 
	 */
	protected final OnTouchListener mDefaultOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent ev) {
    		switch( ev.getAction() )
    		{
    			case MotionEvent.ACTION_DOWN :
    			{
			        if( !view.hasFocus() ) {
			            view.requestFocus();
			        }
    			}
    		}
    		return false;
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if( bIsDestroyed )
		{
			return true ;
		}
		else
		{
			if( mTouchListener != null ) {
				mTouchListener.onTouch(this, ev) ;
			}
			return super.onTouchEvent(ev) ;
		}
	}
	
	/**
	 * Tries three routes in order: the selectText method through reflection, then emulateShiftHeld
	 * through reflection, and finally a synthetic left-shift key-down dispatched to this view.
	 */
	public void selectAndCopyText(){
		try{
			WebView.class.getMethod("selectText").invoke(this);
		}
		catch(Exception e ){
			try{
				WebView.class.getMethod("emulateShiftHeld").invoke(this);
			}
			catch(Exception ee){
				KeyEvent shiftPressEvent = new KeyEvent(0,0,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
				shiftPressEvent.dispatch(this);
			}
		}
		
	}
	
	@Override
	public int findAll(String find) {
		int iRet = 0 ;
		if( !bIsDestroyed )
		{
			iRet = super.findAll(find) ;
			try{
				Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE) ;
				m.invoke(this, true) ;
				
			}catch( Exception e ){}
		}
		
		return iRet ;
	}

	protected void compactMemory(){
		stopLoading() ;
		clearAnimation() ;
		clearDisappearingChildren() ;
		destroyDrawingCache();
		
		System.gc() ;
	}
	
	@Override
	public void destroy()
	{
		if(!bIsDestroyed)
		{
			bIsDestroyed = true ;
			
			this.getSettings().setJavaScriptEnabled(false);
			
			if(mWebViewClient != null)
			{
				mWebViewClient.finish();
				super.setWebViewClient(null);
				mWebViewClient = null;
			}
			
			if(mWebChromeClient != null)
			{
				mWebChromeClient.finish();
				mWebChromeClient = null;
				super.setWebChromeClient(null);
			}
			
			super.destroy() ;
			mRefCount-- ;
		}
	}
	
	/**
	 * A free-form label separate from View.setTag, read back by getWebViewTag.
	 */
	private String tag = null ;
	@Override
	public void setWebViewTag(String title)
	{
		tag = title ;
	}
	
	@Override
	public String getWebViewTag()
	{
		return tag ;
	}
	
	@Override
	public void goTop(){
		scrollTo(0, 0) ;
	}

	@Override
	protected void onDraw(Canvas canvas){
		if(!bIsDestroyed){
			super.onDraw(canvas) ;

			if( mDrawFilter != null ){
				mDrawFilter.onAfterDraw(canvas) ;
			}
		}
	}

	@Override
	public void setDrawFilter(InAppBaseWebView.InAppBaseWebViewDrawFilter drawFilter){
		mDrawFilter = drawFilter ;
	}

	@Override
	public boolean performClick(){
		if(bIsDestroyed){
			return true ;
		} 
		else {
			return super.performClick() ;
		}
	}
	
	@Override
	public boolean performLongClick(){
		if(bIsDestroyed){
			return true ;
		} 
		else {
			return super.performLongClick() ;
		}

	}
	
	@Override
	public void goForward(){
		if(!bIsDestroyed){
			super.goForward() ;
		}
	}

	@Override
	public void goBack(){
		if(!bIsDestroyed){
			super.goBack() ;
		}
	}

	@Override
	public void goBackOrForward(int steps){
		if(!bIsDestroyed){
			super.goBackOrForward(steps) ;
		}
	}
	
	private OnWebViewScrollChangedListener mScrollChagnedListener = null; 
	@Override
	public void setScrollChangeListener(OnWebViewScrollChangedListener listener){
		mScrollChagnedListener = listener; 
	}
	
	@Override
	public int computeVerticalScrollOffset() {
		int scrolloffset = 0;
		if( bIsDestroyed ){
			
		} 
		else {
			scrolloffset = super.computeVerticalScrollOffset();
			if( mScrollChagnedListener != null ){
				mScrollChagnedListener.scrollcomputed(scrolloffset) ;
			} 
		}
		return scrolloffset;
	}
	
	@Override
	public int getMaxScroll(){
		int verticalScrollRange = super.computeVerticalScrollRange();
		return verticalScrollRange - getMeasuredHeight();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt){
		if( !bIsDestroyed ){
			if( mScrollChagnedListener != null ){
				mScrollChagnedListener.onScrollChanged(this, l, t, oldl, oldt);
			}

			if( mScrollFilter != null ){
				l = mScrollFilter.filterX(l) ;
				t = mScrollFilter.filterY(t) ;
			}

			super.onScrollChanged(l, t, oldl, oldt);
		} else {
			
		}
	}
	
	@Override
	protected void onOverScrolled ( int scrollX, int scrollY, boolean clampedX, boolean clampedY ){
		if( !bIsDestroyed ){
			if( mScrollChagnedListener != null ){
				mScrollChagnedListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
			}
			
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY) ;
		} else {
			
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh){
		if( !bIsDestroyed ){
			if( mScrollChagnedListener != null ){
				mScrollChagnedListener.onSizeChanged(this, w, h, ow, oh);
			}
			
			super.onSizeChanged(w, h, ow, oh) ;
		} else {
			
		}
	}
	
	@Override
    public int getTitleHeight()
    {
		return (mTitleBar != null && mIsTitleBarVisible) ? mTitleBar.getHeight() : 0;
    }
	
	@Override
	public void setTitleBar(View view){
		if(view != null && mTitleBar != view){
			try {
				if( SystemInfo.isNaverWebView() )
					setEmbeddedTitleBar(view) ;
				else if( SystemInfo.isWebViewTitleBarEmbeddedable() ){
					Method method = WebView.class.getMethod("setEmbeddedTitleBar", View.class );
					method.invoke(this, view);
				} else {
					addView(view) ;
				}
				
				mTitleBar = view;
				mIsTitleBarVisible = true; 
			} catch (Exception e){
				Logger.write(e);
			}
		}
	}
	
	@Override
	public void showTitleBar(boolean show){
		if (mTitleBar != null){
			try {
				if( !SystemInfo.isNaverWebView() ){
					if( SystemInfo.isWebViewTitleBarEmbeddedable() ){
						Method method = WebView.class.getMethod("setEmbeddedTitleBar", View.class );
						method.invoke(this, show ? mTitleBar : mEmptyTitleBar);
					} else {
						mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				}
				mIsTitleBarVisible = show; 
			} catch (Exception e){
				Logger.write(e);
			}
		}
	}
	
	public void onSetEmbeddedTitleBar(View view){
		;
	}

	@Override
	public void onHideCustomView(){
		if( mWebChromeClient != null ){
			mWebChromeClient.onHideCustomView() ;
		}
	}

	public void clearData(int codes) 
	{
		WebViewDatabase.getInstance(getContext()) ;
	}

	@Override
	public void setTextZoom( boolean zoomin ){
		if( SystemInfo.isSupportedTextZoom() ){
			if( zoomin ) 
				getSettings().setTextZoom(120);
			else
				getSettings().setTextZoom(100);
		}
	}

	@Override
	public boolean isFromAddView() {
		return bIsFromAddView;
	}
	@Override
	public void setFromAddView(boolean value) {
		bIsFromAddView = value;
	}

	@Override
	public WebBackForwardList copyBackForwardListEx() {
		return new NaverWebViewCompat.WebBackForwardListEx(copyBackForwardList()) ;
	}

	@Override
	public WebBackForwardList restoreStateEx(Bundle savedInstanceState) {
		return new NaverWebViewCompat.WebBackForwardListEx(restoreState(savedInstanceState));
	}

	@Override
	public WebBackForwardList saveStateEx(Bundle outState) {
		return new NaverWebViewCompat.WebBackForwardListEx(saveState(outState));
	}
	
	@Override
	public void setDownloadListener(com.nhn.webkit.DownloadListener listener){
		super.setDownloadListener(new NaverWebViewCompat.DownloadListenerEx(listener));
	}

	@Override
	public void setChildWebViewInfo(Message resultMsg, int tab_name,
			int tab_refer_url, String tab_url) {
		WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj ;
		if( transport != null ){
			setTag(Integer.valueOf(tab_name)) ;
			setTag(tab_refer_url, tab_url) ;
	
			transport.setWebView(this) ;
		}
	}

	@Override
	public com.nhn.webkit.WebView.HitTestResult getHitTestResultEx()
	{
		com.nhn.webkit.WebView.HitTestResult result = new NaverWebViewCompat.HitTestResultEx(super.getHitTestResult()) ;
		return result ;
	}

	@Override
	public com.nhn.webkit.WebSettings getSettingsEx(){
		return new NaverWebViewSettings(getSettings());
	}
	
	@Override
	public void removeFromParent(){
		ViewParent parent = getParent();
		if( parent != null )
		{
			((ViewGroup)parent).removeView(this) ;
		}
	}

	@Override
	public View getThis(){
		return this;
	}

	@Override
	public PrintDocumentAdapter createPrintDocumentAdapter(){
		return null;
	}
    
    @Override
    public void naverWebViewTitleBarHidden(View view){
		setEmbeddedTitleBar(view) ;
	}

    @Override
    public int getVisibleTitleHeight(){
		return super.getVisibleTitleHeight();
	}
}
