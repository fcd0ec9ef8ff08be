package com.naver.webview.core.interceptor;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

/**
 * URL에 특정 동작을 수행하기 위한 인터셉터 인터페이스
 */
public interface UrlInterceptor {
    /**
     * URL을 체크하여 처리 가능한지 판단하고, 가능한 경우 true를 반환합니다.
     *
     * @param webView WebView 인스턴스
     * @param url 처리할 URL
     * @return URL을 처리한 경우 true, 처리하지 않은 경우 false
     */
    boolean intercept(@NotNull WebView webView, @NotNull String url);
}
