package com.nhn.android.inappwebview.listeners;

public interface OnNaverLoginRequestHandler {

	/**
	 * The page asks to sign in, then to go to url. A true return means the handler took the
	 * request and the web view doesn't load the sign-in page.
	 */
	public boolean onRequestLogin(String url, boolean goBackOnCancel);

	/** The page asks to sign out, then to go to url; true when the handler took it. */
	public boolean onRequestLogout(String url);
}
