/*
 * Holds a memo count as a nullable Long on top of the common drive result fields; the value is set
 * once in the constructor and only read afterwards.
 */
package com.naver.android.ndrive.model.memo;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class MemoCountResponse extends BaseNDriveResult {
    public static final int $stable = 8;

    /**
     * Null when no count was supplied, so callers must check before unboxing.
     */
    @Nullable
    private final Long resultvalue;

    public MemoCountResponse(@Nullable Long resultvalue) {
        this.resultvalue = resultvalue;
    }

    @Nullable
    public final Long getResultvalue() {
        return this.resultvalue;
    }
}
