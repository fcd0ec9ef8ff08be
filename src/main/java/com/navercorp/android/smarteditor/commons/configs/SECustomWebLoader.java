/*
 * Static registry for one optional SEWebLoaderFragmentCreator, which host code installs so that
 * web-loader fragments can be built from outside this module. Readers of getWebLoaderFactory must
 * handle null, because nothing is registered by default.
 */
package com.navercorp.android.smarteditor.commons.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SECustomWebLoader {
    /**
     * Null until setWebLoaderFactory runs; each later call replaces the creator stored before it.
     */
    @Nullable private static SEWebLoaderFragmentCreator webLoaderFactory;
    public static final int $stable;
    @NotNull public static final SECustomWebLoader INSTANCE;

    /** 외부의 WebLoader 제공시 등록된 WebLoaderFragment Creator */
    @Nullable
    public final SEWebLoaderFragmentCreator getWebLoaderFactory() {
        return webLoaderFactory;
    }

    /**
     * Passing null clears the registration.
     */
    public final void setWebLoaderFactory(@Nullable SEWebLoaderFragmentCreator factory) {
        webLoaderFactory = factory;
    }

    private SECustomWebLoader() {
    }

    static {
        SECustomWebLoader instance = new SECustomWebLoader();
        INSTANCE = instance;
        $stable = 8;
    }
}
