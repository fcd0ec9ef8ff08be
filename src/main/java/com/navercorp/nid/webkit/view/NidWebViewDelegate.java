package com.navercorp.nid.webkit.view;

import android.view.View;
import android.webkit.ValueCallback;

import com.navercorp.nid.webkit.UrlFilter;
import com.navercorp.nid.webkit.WebLoadingState;
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener;
import com.navercorp.nid.webkit.listeners.OnWebLoadingStateListener;
import com.navercorp.nid.webkit.listeners.UrlPredicate;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 플랫폼 별 WebView 구현을 위한 wrapper 인터페이스
 */
public interface NidWebViewDelegate {
    /**
     * 구현체의 View 객체를 반환
     *
     * @return View 객체
     */
    @NotNull View getView();

    /**
     * 지정한 URL로 이동
     */
    void loadUrl(@NotNull String url);

    /**
     * 지정한 header 필드와 함께 URL로 이동
     */
    void loadUrl(@NotNull String url, @NotNull Map<String, String> headers);

    /**
     * 지정한 POST data로 post URL
     */
    void postUrl(@NotNull String url, @NotNull byte[] postData);

    /**
     * 현재 화면을 다시 로드
     */
    void reload();

    /**
     * 현재 페이지 로딩을 중단
     */
    void stopLoading();

    /**
     * 이전 페이지로 돌아감
     */
    void goBack();

    /**
     * 다음 페이지로 돌아감
     */
    void goForward();

    /**
     * 현재 페이지가 백 히스토리를 가지고 있는지 반환
     *
     * @return 백 히스토리가 있으면 True
     */
    boolean canGoBack();

    /**
     * 현재 페이지가 포워드 히스토리를 가지고 있는지 반환
     *
     * @return 포워드 히스토리가 있으면 True
     */
    boolean canGoForward();

    /**
     * Back/forward history 를 모두 비움
     */
    void clearHistory();

    /**
     * 단계 수 만큼 뒤로가는 방법(back, forward)을 상속 클래스에서 구현
     *
     * @return 성공하면 True, 실패하면 False
     */
    boolean goBackBy();

    /**
     * 현재 페이지 url 을 반환
     *
     * @return 현재 페이지 url 값
     */
    @Nullable String getUrl();

    /**
     * WebView 를 종료
     * <p>
     * 메모리 리소스를 반환받기 전에 호출됨
     */
    void destroy();

    /**
     * Queues the runnable to run later on the view's thread; returns whether it was queued.
     */
    boolean post(@NotNull Runnable action);

    /**
     * WebView가 다시 foreground 로 왔을때 호출 해야 하는 함수
     */
    void onResume();

    /**
     * WebView가 background 로 갔을때 호출 해야 하는 함수
     */
    void onPause();

    /**
     * JS 구현부를 webViewClient에 추가 한다.
     */
    void addJavascriptInterface(@NotNull Object jsInterface);

    /**
     * Registers a listener for URLs matching the given pattern string.
     */
    void addPatternFilter(@NotNull String urlFilter, @NotNull OnFilteredUrlListener listener);

    /**
     * 특정 url 로 진입시 webViewClient 가 아닌 앱에서 직접 처리 하는 filter 추가 한다.
     * urlFilter 는 단순 contain 형식이다.
     */
    void addUrlFilter(@NotNull UrlFilter filter, @NotNull OnFilteredUrlListener listener);

    /**
     * Like the UrlFilter overload, but the match is decided by arbitrary code in the predicate.
     */
    void addUrlFilter(@NotNull UrlPredicate filter, @NotNull OnFilteredUrlListener listener);

    /**
     * Restricts the filter to the given loading state, so the listener fires only when that state
     * is reported for a matching URL.
     */
    void addUrlFilter(@NotNull WebLoadingState state, @NotNull UrlFilter filter, @NotNull OnFilteredUrlListener listener);

    /**
     * State-restricted form that takes a predicate instead of a UrlFilter.
     */
    void addUrlFilter(@NotNull WebLoadingState state, @NotNull UrlPredicate filter, @NotNull OnFilteredUrlListener listener);

    /**
     * URL 로딩 상태 callback 수신을 위한 Listener 설정 <br>
     * 각 플랫폼의 구현부에서 해당 Listener를 활용하여 {@link WebViewClient}의 callback 들을 받음으로서 WebView의 상태 파악
     *
     * @param loadingStateListener URL 상태 변화 시 콜백으로 받을 Listener
     */
    void setLoadingStateListener(@NotNull OnWebLoadingStateListener loadingStateListener);

    /**
     * 쿠키를 삭제
     *
     * @param domain 쿠키 삭제를 수행할 도메인
     * @param names  도메인에서 삭제할 쿠키의 이름, 미지정 시 해당 도메인의 모든 쿠키를 삭제
     */
    void removeCookie(@NotNull String domain, @NotNull String... names);

    /**
     * 지정된 도메인의 설정된 쿠키를 가져온다
     *
     * @param domain 쿠키를 가져올 도메인
     * @return 지정된 도메인에 설정된 쿠키들
     */
    @NotNull String getCookie(@NotNull String domain);

    /**
     * 지정된 도메인 url 에 쿠키를 설정한다.
     *
     * @param domain 쿠기를 설정할 도메인
     */
    void setCookie(@NotNull String domain, @NotNull String cookie);

    /**
     * WebView 객체에 설정할 속성을 지정
     *
     * @param properties WebView setting 에 설정 할 값들
     */
    void setWebSettings(@NotNull Map<String, ?> properties);

    /**
     * 웹 브라우저에 JavaScript 코드를 실행시킨다.
     *
     * @param script        실행시킬 javascript 코드
     * @param resultHandler 스크립트 실행 결과를 반환 받을 callback 함수
     */
    void evaluateJavascript(@NotNull String script, @Nullable ValueCallback<String> resultHandler);
}
