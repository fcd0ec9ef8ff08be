/*
 * Names the three sync stages (before start, in progress, finished) and gives each a fixed Korean
 * display label through toString.
 */
package com.naver.android.ndrive.sync.domain.entity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 동기화 단계
 */
public enum Step {
    // 동기화 시작 전
    INIT,

    // 동기화 진행 중
    FULL,

    // 동기화 완료
    DIFF;

    /**
     * Created from values() once at class load; getEntries returns this same list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Step> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    @Override
    public String toString() {
        // The default throw is reached only if a stage is added here without its own label.
        switch (this){
            case INIT: return "동기화시작전";
            case FULL: return "동기화진행중";
            case DIFF: return "동기화완료";
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
