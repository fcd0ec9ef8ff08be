package com.naver.android.ndrive.sync.domain.entity;

/**
 * 아이템의 최대 실패 횟수.
 */
public final class SyncItemEntityKt {
    /**
     * An item counts as given up once its fail count reaches this value, 3.
     */
    public static final int MAX_FAIL_COUNT = 3;
}
