package com.navercorp.nid.login.cookie.interfaces;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 쿠키 접근을 관리하는 클래스들의 인터페이스
 */
@Keep
public interface INidCookieManager {

    /**
     * 쿠키를 설정할 때 사용
     * @param url 쿠키를 설정할 대상 URL
     * @param value 설정할 값
     */

    void setCookie(String url, String value);

    /**
     * 쿠키를 설정할 때 사용
     * @param url 쿠키를 설정할 대상 URL
     * @param value 설정할 값
     * @param callback 쿠키 설정 결과 확인 콜백
     */
    void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback);

    /**
     * 쿠키를 읽을 때 사용
     * @param url 쿠키를 읽을 대상 URL
     * @return 해당 URL로 접근을 관리하는 쿠키
     */
    String getCookie(String url);

    /**
     * System WebView 사용 시 쿠키 변경시 즉시 적용하기 위한 메소드
     */
    void flush();

    /**
     * 쿠키가 존재하는지 여부
     * @return true: 쿠키 존재, false: 쿠키 없음
     */
    boolean hasCookies();

    /**
     * 쿠키 삭제
     */
    void removeAllCookie();

    /**
     * 모든 쿠키 삭제
     * @param callback 쿠키 삭제 결과를 받을 콜백
     */
    void removeAllCookies(@Nullable ValueCallback<Boolean> callback);

    /**
     * 세션 쿠키 삭제
     */
    void removeSessionCookie();

    /**
     * 세션 쿠키 삭제
     * @param callback 세션 쿠키 삭제 결과를 받을 콜백
     */
    void removeSessionCookies(@Nullable ValueCallback<Boolean> callback);

    /**
     * 만료된 쿠키 삭제
     */
    void removeExpiredCookie();

    /**
     * 쿠키의 허용 여부를 설정할 때 사용
     * @param accept true: 쿠키 허용, false: 쿠키 허용 안함
     */
    void setAcceptCookie(boolean accept);

    /**
     * 쿠키의 허용 여부를 가져올 때 사용
     * @return true: 쿠키 허용, false: 쿠키 허용 안함
     */
    boolean acceptCookie();

    /**
     * Third-party cookie 허용 여부를 설정할 때 사용
     * @param webView Third-party cookie 수신 request 를 발행하는 WebView 객체
     * @param accept true: 쿠키 허용, false: 쿠키 허용 안함
     */
    void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    /**
     * Third-party cookie 허용 여부를 가져올 때 사용
     * @param webView Third-party cookie 수신 request 를 발행하는 WebView 객체
     * @return true: 쿠키 허용, false: 쿠키 허용 안함
     */
    boolean acceptThirdPartyCookies(WebView webView);

    /**
     * 쿠키의 허용 여부를 설정할 때 사용 ( FileScheme 포함)
     * @param accept true: 쿠키 허용, false: 쿠키 허용 안함
     */
    void setAcceptFileSchemeCookies(boolean accept);

    /**
     * 쿠키의 허용 여부를 가져올 때 사용 (FileScheme 포함)
     * @return true: 쿠키 허용, false: 쿠키 허용 안함
     */
    boolean allowFileSchemeCookies();
}
