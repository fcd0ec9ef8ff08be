/*
 * Tests whether two closed ranges of comparable values intersect.
 */
package com.navercorp.android.smarteditor.commons.extfunc;

import kotlin.ranges.ClosedRange;

import org.jetbrains.annotations.NotNull;

public final class RangeExtFuncKt {
    public static final <T extends Comparable<? super T>> boolean overlaps(@NotNull ClosedRange<T> range, @NotNull ClosedRange<T> other) {
        // Each range must start no later than the other ends. Shared endpoints count, so 1..3 and
        // 3..5 overlap.
        return range.getStart().compareTo(other.getEndInclusive()) <= 0 && other.getStart().compareTo(range.getEndInclusive()) <= 0;
    }
}
