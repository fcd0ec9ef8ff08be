package com.naver.webview.core.plugin;

import android.app.Activity;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Returning null means no JavaScript interface is added for the given activity.
 */
public interface JsInterfaceProvider {

    /**
     * WebView에 추가할 JavaScript 인터페이스 객체를 반환합니다.
     *
     * @param activity 웹뷰 컨테이너 액티비티
     * @return JavaScript 인터페이스 객체와 이름, 또는 null
     */
    @Nullable Pair<Object, String> provide(@NotNull Activity activity);
}
