package com.nhn.webkit;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The chrome client of the web engine in use, as the web view fragments drive it.
 */
public interface WebChromeClient {

	/** Told to the page's full-screen custom view when it is to be hidden. */
	public interface CustomViewCallback {
		public void onCustomViewHidden();
	}

	/** Answers the geolocation prompt that the chrome client keeps open. */
	public void invokeGeoCallBack(boolean accept);

	/** Routes the page's file chooser through the given fragment's activity results. */
	public void initChooseListener(Fragment fragment);

	/** The fragment's activity result, handed to the file chooser. */
	public void activityResult(int requestCode, int resultCode, Intent data);
}
