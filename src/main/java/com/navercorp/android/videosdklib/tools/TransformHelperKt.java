/*
 * Holds one shared TransformHelper, created when the class loads and returned by every
 * getTransformHelper call.
 */
package com.navercorp.android.videosdklib.tools;

import org.jetbrains.annotations.NotNull;

public final class TransformHelperKt {
    private static final @NotNull TransformHelper transformHelper = new TransformHelper();
    public static final @NotNull TransformHelper getTransformHelper() {
        return transformHelper;
    }
}
