/*
 * Keeps one VfxImageEditorConfig in a static field shared by the whole process; the getter returns
 * null until setImageEditorConfig stores one, and each later call replaces it, with null clearing
 * it. The private constructor leaves INSTANCE as the only instance.
 */
package com.navercorp.android.smarteditorextends.imageeditor.configs;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VfxImageEditorInitializer {
    @NotNull
    public static final VfxImageEditorInitializer INSTANCE = new VfxImageEditorInitializer();
    @Nullable
    private static VfxImageEditorConfig imageEditorConfig;

    private VfxImageEditorInitializer() {
        // intentional
    }

    @JvmStatic
    public static void getImageEditorConfig$annotations() {
    }

    @Nullable
    public static final VfxImageEditorConfig getImageEditorConfig() {
        return imageEditorConfig;
    }

    public static final void setImageEditorConfig(@Nullable VfxImageEditorConfig config) {
        imageEditorConfig = config;
    }
}
