package com.nhn.android.hybridwebview;

import android.annotation.SuppressLint;

import com.nhn.webkit.WebSettings;
import com.nhn.webkit.WebViewSettings;

/**
 * Wraps the engine WebSettings. Most setters are ignored when no engine settings were given, and
 * the getters then return defaults.
 */
public class NaverWebViewSettings extends WebViewSettings implements WebSettings {
	
    public boolean mDefaultContextMenu = false;

    public boolean mUseNaverLogin = false; // NID 관련 설정을 할지 말지를 결정한다.
    public String mUploadFileType="*/*"; // 파일 업로드시 파일 종류 설정
    /**
     * Defaults to true, so cookie sync for Naver service domains happens unless it is turned off.
     */
    public boolean mAutomaticCookeSync = true; // 쿠키 싱크 자동 호출 여부
    
    
	labs.naver.higgs.WebSettings mSettings = null;
	
	public NaverWebViewSettings(labs.naver.higgs.WebSettings settings) {
		
		
		this.mSettings = settings;
	}
	
	/**
	 * These settings methods keep no state and pass nothing to the engine, so calling them has no
	 * effect.
	 */
	public void setDefaultContextMenu(boolean enable) {
	}
	
	public void setShareInContextMenu(boolean enable) {
		
	}
	

	public void setLocationAgreement(boolean enable) {
	}
	

	public void setLoadingIndicator() {
		
	}

	/**
	 * setAppLogin
	 * @param isAppLogin : Naver Login 사용시 애플리케이션 로그인 설정 여부
	 */
	public void setAppLogin(boolean isAppLogin) {
	}
	

	/**
	 * setAutomaticCookieSync
	 * @param enable : Naver 서비스 쿠키 도메인에 대한 자동 쿠키 동기화 여부
	 */
	public void setAutomaticCookieSync(boolean enable) {
		
		this.mAutomaticCookeSync = enable;
	}
	
	/**
	 * setUploadableFileFormat
	 * @param mineType : WebView 에서 파일 선택 창 선택을 위한 파일 포맷
	 */
	public void setUploadableFileFormat(String mineType) {
		
		this.mUploadFileType = mineType;
		
	}
	
	public void setHTML5DefaultAppCache() {
	
        
	}
	

	/**
	 * App Cache를 항상 활성화하고 최대 크기를 8MB로 설정한다.
	 * enable, maxSize 값은 사용되지 않는다.
	 * @param cacheMode Cache mode 선언
	 * @param allowFileAccess 파일 접근 허용 여부
	 * @param cachePath cache path
	 */
	
	@SuppressLint("NewApi")
	public void setHTML5AppCache(
										boolean enable,
										int cacheMode,
										boolean allowFileAccess,
										int maxSize,
										String cachePath) {

        // Unlike the other setters here, this method does not check mSettings for null.
        mSettings.setAppCacheEnabled(true); 
        // A fixed cap of 8 MB, which is 1024 * 1024 * 8 = 8,388,608 bytes, is used whatever
        // maxSize is passed.
        mSettings.setAppCacheMaxSize( 1024*1024*8 );
        mSettings.setAppCachePath( cachePath);
        mSettings.setAllowFileAccess(allowFileAccess);
        mSettings.setCacheMode(cacheMode);
        
    }
	
    public void setHTMLDatabase(boolean enabled, String path) {
        
    }
	
	/**
	 * setCopyAndPaste
	 * @param enable - Inapp Copy&Paste 기능을 제공해야 하는지에 대한 여부
	 */
	public void setCopyAndPaste(boolean enable) {


	}
	
	@Override
	public int getCacheMode()
	{
		if(mSettings!=null)
		{	
			return mSettings.getCacheMode();
		}
		// 0 is returned when there are no engine settings, and it does not come from the engine.
		return 0;
	}

	@Override
	public void setBuiltInZoomControls(boolean enabled) {

		if( mSettings != null )
			mSettings.setBuiltInZoomControls(enabled);
	}

	@Override
	public void setCacheMode(int mode) {
		
		if( mSettings != null )
			mSettings.setCacheMode(mode);		
	}

	@Override
	public void setJavaScriptEnabled(boolean flag) {
		
		if( mSettings != null )
			mSettings.setJavaScriptEnabled(flag);
		
	}

	@Override
	public void setUseWideViewPort(boolean flag) {
		
		if( mSettings != null )
			mSettings.setUseWideViewPort(flag);		
	}
	
	@Override
	public void setLoadWithOverviewMode(boolean flag) {
		
		if( mSettings != null )
			mSettings.setLoadWithOverviewMode(flag);

	}

	@Override
	public String getUserAgentString() {
		
		// Without engine settings this returns an empty string rather than null.
		return mSettings != null ? mSettings.getUserAgentString() : "";
	}
	
	@Override
	public int getTextZoom() {
		
		// Without engine settings the text zoom is reported as 0.
		return mSettings != null ? mSettings.getTextZoom() : 0;
	}

	@Override
	public void setSupportZoom(boolean value ) {
		
		if( mSettings != null )
			mSettings.setSupportZoom(value);
		
	}

}
