package com.nhn.webkit;

import android.webkit.JavascriptInterface;

/**
 * Script interface ("HTMLOUT") that keeps the markup a page sends, for the page source debug.
 */
public class HtmlLog {

	private String mPageSource = null;

	@JavascriptInterface
	public void processHTML(String html) {
		mPageSource = html;
	}

	public String getPageSource() {
		return mPageSource;
	}
}
