/*
 * Adapts an android.webkit.WebSettings to the com.nhn.webkit WebSettings interface. Each
 * overridden getter or setter forwards to the platform settings object passed to the constructor.
 * When that object is null, setters do nothing and getters return a default of 0 or an empty
 * string. A few public fields hold options that are stored here and not passed to the wrapped
 * settings.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;

import com.nhn.webkit.WebSettings;
import com.nhn.webkit.WebViewSettings;

public class InAppWebViewSettings extends WebViewSettings implements WebSettings
{
	public boolean mDefaultContextMenu = false;

	public boolean mUseNaverLogin = false;

	/**
	 * MIME pattern for file uploads, defaulting to every type; setUploadableFileFormat replaces it
	 * as given.
	 */
	public String mUploadFileType = "*/*";

	/**
	 * Stored flag only, defaulting to true; setAutomaticCookieSync writes it and nothing here
	 * forwards it to the platform settings.
	 */
	public boolean mAutomaticCookeSync = true;

	/**
	 * Wrapped platform settings. It may be null, so every method that touches it checks for null
	 * first and then skips the call or returns its default.
	 */
	android.webkit.WebSettings mSettings = null;
	
	public InAppWebViewSettings(android.webkit.WebSettings settings)
	{
		mSettings = settings;
	}
	
	public void setDefaultContextMenu(boolean enable)
	{
	}

	public void setShareInContextMenu(boolean enable)
	{
	}

	public void setLocationAgreement(boolean enable)
	{
	}

	public void setLoadingIndicator()
	{
	}

	public void setAppLogin(boolean isAppLogin)
	{
	}

	public void setAutomaticCookieSync(boolean enable)
	{
		mAutomaticCookeSync = enable;
	}

	public void setUploadableFileFormat(String mineType)
	{
		mUploadFileType = mineType;
	}

	public void setHTML5DefaultAppCache()
	{
	}

	/**
	 * Turns the app cache on with a fixed maximum of 8*1024*1024 = 8,388,608 bytes, then applies
	 * path, useFile as the file-access flag and mode as the cache mode; the whole step is skipped
	 * when no settings are wrapped.
	 */
	@SuppressLint("NewApi")
	public void setHTML5AppCache(boolean enable, int mode, boolean useFile, int maxSizeKb, String path)
	{
		if (mSettings != null)
		{
			mSettings.setAppCacheEnabled(true);
			mSettings.setAppCacheMaxSize(8*1024*1024);
			mSettings.setAppCachePath(path);
			mSettings.setAllowFileAccess(useFile);
			mSettings.setCacheMode(mode);
		}
	}

	public void setHTMLDatabase(boolean enabled, String htmlDBDir)
	{
	}

	public void setCopyAndPaste(boolean enable)
	{

	}
	
	@Override
	public int getCacheMode()
	{
		// Falls back to 0 when no platform settings are wrapped.
		int mode = 0;
		if (mSettings != null)
		{
			mode = mSettings.getCacheMode();
		}
		return mode;
	}

	@Override
	public void setBuiltInZoomControls(boolean enabled)
	{
		if (mSettings != null)
		{
			mSettings.setBuiltInZoomControls(enabled);
		}
	}

	@Override
	public void setCacheMode(int mode)
	{
		if (mSettings != null)
		{
			mSettings.setCacheMode(mode);
		}
	}

	@Override
	public void setJavaScriptEnabled(boolean flag)
	{
		if (mSettings != null)
		{
			mSettings.setJavaScriptEnabled(flag);
		}
	}

	@Override
	public void setUseWideViewPort(boolean flag)
	{
		if (mSettings != null)
		{
			mSettings.setUseWideViewPort(flag);
		}
	}

	@Override
	public void setLoadWithOverviewMode(boolean flag)
	{
		if (mSettings != null)
		{
			mSettings.setLoadWithOverviewMode(flag);
		}
	}

	@Override
	public String getUserAgentString()
	{
		// Returns an empty string, never null, when no platform settings are wrapped.
		String userAgent = "";
		if (mSettings != null)
		{
			userAgent = mSettings.getUserAgentString();
		}
		return userAgent;
	}

	@Override
	public int getTextZoom()
	{
		// Returns 0 rather than a percentage when nothing is wrapped.
		int zoom = 0;
		if (mSettings != null)
		{
			zoom = mSettings.getTextZoom();
		}
		return zoom;
	}

	@Override
	public void setSupportZoom(boolean value)
	{
		if (mSettings != null)
		{
			mSettings.setSupportZoom(value);
		}
	}

}
