/*
 * Holds the ascending and descending sort directions and a method that turns either one into the
 * other.
 */
package com.naver.android.ndrive.sync.domain.entity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 정렬 순서 (오름차순/내림차순)
 */
public enum OrderType {
    ASC,
    DESC;

    /**
     * Built from values() once when the class loads, so getEntries hands back this same list on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<OrderType> getEntries() {
        return $ENTRIES;
    }

    /**
     * 현재 [OrderType]을 반대 방향으로 전환합니다.
     *
     * @return 반대 방향의 [OrderType]
     */
    @NotNull
    public final OrderType not(){
        // ASC maps to DESC and DESC to ASC, so calling not twice gives back the starting value;
        // the default throw runs only for a constant added without its own case.
        switch (this){
            case ASC: return OrderType.DESC;
            case DESC: return OrderType.ASC;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
