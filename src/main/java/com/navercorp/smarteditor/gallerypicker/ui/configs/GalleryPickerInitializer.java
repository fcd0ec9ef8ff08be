/*
 * Keeps one process-wide GalleryPickerConfigurations in a static field and exposes it through a
 * singleton object. The field starts as a default instance, and init replaces it as a whole. It
 * also holds a static xCamWarningClose flag with a getter and a setter.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ReplaceWith;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GalleryPickerInitializer {

    @NotNull
    public static final GalleryPickerInitializer INSTANCE = new GalleryPickerInitializer();

    /**
     * Starts with a default instance, so getINSTANCE returns non-null even before init is called;
     * init swaps the reference rather than merging settings.
     */
    @NotNull
    private static GalleryPickerConfigurations instance = new GalleryPickerConfigurations();

    private GalleryPickerInitializer() {
    }

    @NotNull
    public final GalleryPickerConfigurations getINSTANCE() {
        return instance;
    }

    /**
     * Static, so one value is shared process-wide until the setter changes it.
     */
    private static boolean xCamWarningClose = false;

    public final boolean getXCamWarningClose$ui_release() {
        return xCamWarningClose;
    }

    public final void setXCamWarningClose$ui_release(boolean close) {
        xCamWarningClose = close;
    }

    public final void init(@NotNull GalleryPickerConfigurations configs) {
        instance = configs;
    }

    @kotlin.Deprecated(
            message = "Multiple instances of GalleryPickerConfigurations is no more supported",
            replaceWith = @ReplaceWith(
                    imports = "com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerInitializer.init",
                    expression = "init(configs)"
            )
    )
    public final void putConfigs(@NotNull String key, @NotNull GalleryPickerConfigurations configs) {
        // The key is ignored; each call replaces the single configuration, so the last call wins.
        init(configs);
    }
}
