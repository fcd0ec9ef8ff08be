package com.navercorp.nid.webkit.listeners;

import com.navercorp.nid.webkit.WebLoadingState;

import org.jetbrains.annotations.NotNull;

/**
 * WebView에서 URL 로딩 상태에 대한 콜백
 */
public interface OnWebLoadingStateListener {
    /**
     * WebView의 콜백들에서 참조하고 있는 로딩 상태들이 변경되었을 때 호출
     *
     * @param url      로딩 상태에 대해 callback을 받은 URL
     * @param state    각 WebView 콜백에서 참조하고 있는 로딩 상태
     * @param progress {@link WebLoadingState#LOADING}일 때 progress 값
     */
    void onStateChanged(@NotNull String url, @NotNull WebLoadingState state, int progress);
}
