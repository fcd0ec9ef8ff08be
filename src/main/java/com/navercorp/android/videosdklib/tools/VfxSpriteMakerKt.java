/*
 * Holds one shared VfxSpriteMaker, created when the class loads and returned by every
 * getVfxSpriteMaker call.
 */
package com.navercorp.android.videosdklib.tools;

import org.jetbrains.annotations.NotNull;

public final class VfxSpriteMakerKt {
    private static final @NotNull VfxSpriteMaker vfxSpriteMaker = new VfxSpriteMaker();
    public static final @NotNull VfxSpriteMaker getVfxSpriteMaker() {
        return vfxSpriteMaker;
    }
}
