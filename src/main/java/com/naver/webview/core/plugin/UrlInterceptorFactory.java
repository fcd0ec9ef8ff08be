package com.naver.webview.core.plugin;

import android.content.Context;

import com.naver.webview.core.interceptor.UrlInterceptor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 플러그인에서 제공하는 UrlInterceptor의 인스턴스를 생성하는 팩토리 인터페이스
 */
public interface UrlInterceptorFactory {

    /**
     * UrlInterceptor의 새 인스턴스를 생성하여 반환합니다.
     *
     * @param context Context
     * @param value 옵션 값(String[])
     * @param extraObject 그 외 Object 값
     * @return 생성된 UrlInterceptor 인스턴스
     */
    @NotNull
    List<UrlInterceptor> create(@NotNull Context context, String @Nullable [] value, @Nullable Object extraObject);
}
