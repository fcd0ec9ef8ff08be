/*
 * Percentage and number formatting helpers for integer values.
 */
package com.navercorp.android.smarteditor.commons.extfunc;

import java.text.NumberFormat;

import org.jetbrains.annotations.NotNull;

public final class NumberExtFuncKt {
    public static final int percentOf(long value, long total) {
        // Multiplies before dividing so the integer division keeps precision: 3 of 8 gives 300 / 8
        // = 37, truncated. A total of 0 throws ArithmeticException.
        return (int) ((value * 100) / total);
    }

    @NotNull
    public static final String toCommaSeparatedString(int value) {
        // Uses the default locale's grouping, e.g. 1234567 becomes "1,234,567" in an English
        // locale.
        return NumberFormat.getInstance().format(Integer.valueOf(value));
    }
}
