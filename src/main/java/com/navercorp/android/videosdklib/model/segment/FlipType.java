/*
 * Encodes a flip as one of four constants; isFlipHorizontal and isFlipVertical split it into two
 * booleans, with FLIP_BOTH true for both and NONE false for both.
 */
package com.navercorp.android.videosdklib.model.segment;

import kotlin.NoWhenBranchMatchedException;

public enum FlipType {
    NONE,
    FLIP_VERTICAL,
    FLIP_HORIZONTAL,
    FLIP_BOTH;

    public final boolean isFlipHorizontal() {
        switch (this) {
            case FLIP_HORIZONTAL:
            case FLIP_BOTH:
                return true;
            case FLIP_VERTICAL:
            case NONE:
                return false;
            default:
                // Reached only if a constant is added without a case above; it throws Kotlin's
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isFlipVertical() {
        switch (this) {
            case FLIP_VERTICAL:
            case FLIP_BOTH:
                return true;
            case NONE:
            case FLIP_HORIZONTAL:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
