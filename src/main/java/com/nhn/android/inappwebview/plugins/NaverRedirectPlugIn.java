package com.nhn.android.inappwebview.plugins;

import android.text.TextUtils;

import com.nhn.webkit.UrlHelper;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebView;

import java.util.regex.Pattern;

/**
 * Follows a Naver redirect link (a naver.com page whose path names "redirect" and whose "url"
 * parameter gives the target page) by loading the target in the same web view, without the
 * redirect page in between. The web view clients try it before the default URI plug-in.
 */
public class NaverRedirectPlugIn extends WebServicePlugin {

	static final String NAVER_REDIRECT_URL_PATTERN = "https?://[^/]*\\.naver\\.com/([^?]*/)?redirect[^/?]*(\\?.*)";

	@Override
	public boolean isMatchedURL(String url) {
		return url != null && Pattern.matches(NAVER_REDIRECT_URL_PATTERN, url)
				&& !TextUtils.isEmpty(UrlHelper.findParameterValue(url, "url"));
	}

	@Override
	public boolean processURL(WebView webView, String url, Object data) {
		String target = UrlHelper.findParameterValue(url, "url");
		if (TextUtils.isEmpty(target) || webView == null || !Pattern.matches("(?i)https?://.*", target)) {
			return false;
		}
		webView.loadUrl(target);
		return true;
	}
}
