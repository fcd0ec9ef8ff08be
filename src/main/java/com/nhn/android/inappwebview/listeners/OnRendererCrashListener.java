package com.nhn.android.inappwebview.listeners;

public interface OnRendererCrashListener {

	/**
	 * The web engine's renderer is gone; didCallBackFromOOMProtection is true when the system
	 * killed it to reclaim memory rather than it crashing.
	 */
	public void onRendererCrash(boolean didCallBackFromOOMProtection);
}
