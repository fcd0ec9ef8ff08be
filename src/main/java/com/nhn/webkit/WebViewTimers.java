/*
 * Keeps a shared singleton list of registered web views and drives their JavaScript timers through
 * a single view, usually the last one registered. mStatus records whether timers were last resumed
 * or paused, so resume and activate skip calls that would not change the state. mRunCount goes up
 * on each register and down on each unregister.
 */
package com.nhn.webkit;

import android.widget.Toast;

import com.nhn.android.system.SystemInfo;

import java.util.Vector;

public class WebViewTimers {
	static WebViewTimers mInstance = null;
	/**
	 * Counts register calls minus unregister calls; a view passed twice to register counts twice.
	 */
	int mRunCount = 0;
	Vector<WebView> mWebViews = new Vector<WebView>();
	Status mStatus = Status.NONE;
	boolean mEnabled = false;

	public static WebViewTimers getInstance() {
		if (mInstance == null) {
			mInstance = new WebViewTimers();
			// mEnabled is set once at creation from SystemInfo and is not changed elsewhere in
			// this class.
			mInstance.mEnabled = SystemInfo.isNaverWebView();
		}
		return mInstance;
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}

	public void register(WebView webview) {
		++mRunCount;
		mWebViews.add(webview);
	}

	public Vector<WebView> getWebViews() {
		return mWebViews;
	}

	/**
	 * Registers an unknown non-null view, then resumes timers through it, or through the last
	 * registered view when it is null, only if they are not running; returns 0 with no views,
	 * otherwise the registration count.
	 */
	public int resume(WebView webview) {
		if (webview != null && !mWebViews.contains(webview)) {
			register(webview);
		}
		// True only when a null view is passed and no view has been registered.
		if (mWebViews.size() == 0) {
			return 0;
		}
		if (mStatus == Status.NONE || mStatus == Status.PAUSED) {
			// A null view may have been passed to register() directly, so lastElement() may itself be null.
			if (webview == null)
				webview = mWebViews.lastElement();
			if (webview != null) {
				mStatus = Status.RUNNING;
				webview.resumeTimers();
			}
		}
		return mRunCount;
	}

	/**
	 * Changes no timer state; returns 0 with no views, otherwise the registration count.
	 */
	public int pause(WebView webview) {
		if (mWebViews.size() == 0) {
			return 0;
		}
		return mRunCount;
	}

	/**
	 * Returns 1 when timers actually switch, resumed for true or paused for false, through the
	 * last registered view; returns 0 when they are already in that state, no view is registered
	 * or that view is null.
	 */
	public int activate(boolean isActivated) {
		if (isActivated) {
			if (mStatus != Status.RUNNING && mWebViews.size() > 0) {
				WebView webView = mWebViews.lastElement();
				if (webView != null) {
					webView.resumeTimers();
					mStatus = Status.RUNNING;
					return 1;
				}
			}
		} else {
			if (mStatus == Status.RUNNING && mWebViews.size() > 0) {
				WebView webView = mWebViews.lastElement();
				if (webView != null) {
					webView.pauseTimers();
					mStatus = Status.PAUSED;
					return 1;
				}
			}
		}
		return 0;
	}

	public void showToast(WebView webview, boolean activated) {
		if (activated) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(webview.getContext(), "WebView is activated!!", 0)
					.show();
		} else {
			Toast.makeText(webview.getContext(), "WebView is deactivated!!", 0)
					.show();
		}
	}

	/**
	 * When the last view is removed while timers run, they are paused through the view being
	 * removed; the count drops even if the view was not registered.
	 */
	public void unregister(WebView webview) {
		mWebViews.removeElement(webview);
		if (mStatus == Status.RUNNING && mWebViews.size() == 0) {
			webview.pauseTimers();
			mStatus = Status.PAUSED;
		}
		--mRunCount;
	}

	enum Status {
		NONE, RUNNING, PAUSED, 
	}
}
