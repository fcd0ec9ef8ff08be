package com.navercorp.android.smarteditor.commons.configs;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

/**
 * 웹로더 프레그먼트 생성기
 */
public interface SEWebLoaderFragmentCreator {

    /**
     * WebLoaderFragment 생성 및 반환
     */
    @NotNull Fragment createWebLoaderFragment(@NotNull String cookies);
}
