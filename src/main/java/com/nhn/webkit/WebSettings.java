/*
 * Declares the settings a web view wrapper exposes: zoom, JavaScript, viewport, overview mode,
 * cache mode, text zoom and the user-agent string.
 */
package com.nhn.webkit;

public interface WebSettings {

	public void setBuiltInZoomControls(boolean enable);

	public String getUserAgentString();

	public void setJavaScriptEnabled(boolean flag);

	public void setUseWideViewPort(boolean use);

	public void setLoadWithOverviewMode(boolean overview);

	public void setSupportZoom(boolean support);

	public int getTextZoom();

	public int getCacheMode();

	public void setCacheMode(int mode);

}
