/*
 * Holds one Material 3 Shapes instance whose extra-small through extra-large sizes are rounded
 * corners of 4, 6, 8, 10 and 10 dp, so large and extra-large render alike.
 */
package com.naver.android.ndrive.design.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;

public final class ShapeKt {
    @NotNull
    private static final Shapes Shape = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(4)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(6)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(8)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10)), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10)));

    /**
     * Returns that same shared instance on every call.
     */
    @NotNull
    public static final Shapes getShape() {
        return Shape;
    }
}
