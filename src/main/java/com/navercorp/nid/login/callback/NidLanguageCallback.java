package com.navercorp.nid.login.callback;

import androidx.annotation.Keep;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 로그인 화면에 사용할 Locale 을 전달받는 콜백
 */
@Keep
public interface NidLanguageCallback {

    /**
     * @param locale 로그인 화면이 연결될 Locale
     */
    void changeLocale(final @NotNull Locale locale);
}
