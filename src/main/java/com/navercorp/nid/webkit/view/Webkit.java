package com.navercorp.nid.webkit.view;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 플랫폼 별 WebView 구현을 위한 wrapper 인터페이스
 * {@link android.webkit.WebView} 의 멤버 함수 시그니처를 구현한 것
 */
public interface Webkit {
    /**
     * 현재 페이지 로딩을 중단
     */
    void stopLoading();
    /**
     * 지정한 URL로 이동
     */
    void loadUrl(@NotNull String url);

    /**
     * 현재 화면을 다시 로드
     */
    void reload();
    /**
     * 뒤로가기 한다.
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
     * WebView가 다시 foreground 로 왔을때 호출 해야 하는 함수
     */
    void onResume();
    /**
     * WebView가 background 로 갔을때 호출 해야 하는 함수
     */
    void onPause();
    /**
     * WebView 설정값을 반환한다.
     */
    @Nullable WebSettings getSettings();

    /**
     * 웹 화면 다운로드 관련 마무리가 되었을 경우 호출되는 리스너를 설정 한다.
     *
     * @param webViewDownloadListener 등록할 다운로드 리스너.
     */
    void setDownloadListener(@Nullable DownloadListener webViewDownloadListener);

    /**
     * @deprecated 해당 함수는 deprecated 상태이며 API 23 이상에서 아무 동작도 하지 않습니다.
     */
    @kotlin.Deprecated(message = "This method was deprecated in API level 23.")
    void setHorizontalScrollbarOverlay(boolean overlay);

    /**
     * @deprecated 해당 함수는 deprecated 상태이며 API 23 이상에서 아무 동작도 하지 않습니다.
     */
    @kotlin.Deprecated(message = "This method was deprecated in API level 23.")
    void setVerticalScrollbarOverlay(boolean overlay);
    /**
     * WebViewClient 를 웹뷰에 설정한다.
     */
    void setWebViewClient(@NotNull WebViewClient client);
    /**
     * WebChromeClient 를 웹뷰에 설정한다.
     */
    void setWebChromeClient(@NotNull WebChromeClient client);
    /**
     * 캐시를 삭제한다.
     *
     * @param includeDiskFiles 파일에 저장 된 캐쉬파일도 삭제할지 여부
     */
    void clearCache(boolean includeDiskFiles);
    /**
     * 웹의 자바스크립트 병열 처리 타이머를 다시 시작 한다.
     */
    void resumeTimers();
    /**
     * HTML 데이터 로드를 시작한다.
     *
     * @param baseUrl  상대주소 입력 시 baseUrl 주소
     * @param data     HTML 데이터
     * @param mimeType MIME 타입 값
     * @param encoding 인코딩 값
     * @param historyUrl 히스토리 URL 값
     */
    void loadDataWithBaseURL(@Nullable String baseUrl,
                             @NotNull String data,
                             @Nullable String mimeType,
                             @Nullable String encoding,
                             @Nullable String historyUrl);

}
