package com.naver.android.ndrive.ui.fileversion.presenter.model;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 파일 버전관리 화면에서 사용하는 Extra 키 모음.
 */
@StabilityInferred(parameters = 1)
public final class FileVersionExtra {

    /**
     * The private constructor leaves INSTANCE as the only instance; the keys are read through the
     * static constants.
     */
    private FileVersionExtra() {
    }

    /**
     * 버전 조회 대상 파일의 resourceKey
     */
    @NotNull
    public static final String EXTRA_RESOURCE_KEY = "EXTRA_RESOURCE_KEY";

    /**
     * Vault 공간 여부
     */
    @NotNull
    public static final String EXTRA_VAULT = "EXTRA_VAULT";

    /**
     * Singleton holder, so Kotlin callers can reach the keys through a single shared object.
     */
    @NotNull
    public static final FileVersionExtra INSTANCE = new FileVersionExtra();
}
