package com.navercorp.android.smarteditor.commons.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 계정 정보를 제공하기 위한 홀더. <br>
 * 현재는 주입받는 형태로 그 기능만 유지한다.
 */
@StabilityInferred(parameters = 0)
public final class SEAccountInfoHolder {
    /**
     * Starts as EmptyAccountInfo, so getAccountInfo never returns null, even before init.
     */
    @NotNull private static SEAccountInfo accountInfo;
    public static final int $stable;
    @NotNull public static final SEAccountInfoHolder INSTANCE;

    /**
     * 계정정보를 전달받아 초기화
     */
    public final void init(@NotNull SEAccountInfo info) {
        // Each call replaces the previous account; pass EmptyAccountInfo.INSTANCE to reset.
        accountInfo = info;
    }

    /**
     * 에디터 어디서든 참조 가능하도록 등록된 계정정보
     */
    @NotNull
    public final SEAccountInfo getAccountInfo() {
        return accountInfo;
    }

    private SEAccountInfoHolder() {
    }

    static {
        SEAccountInfoHolder instance = new SEAccountInfoHolder();
        INSTANCE = instance;
        $stable = 8;
        accountInfo = EmptyAccountInfo.INSTANCE;
    }
}
