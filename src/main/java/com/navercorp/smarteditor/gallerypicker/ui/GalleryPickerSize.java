/*
 * Holds byte-size constants: SIZE_MB is 1024 × 1024 = 1048576 bytes and SIZE_GB is 1024 × 1024 ×
 * 1024 = 1073741824 bytes. The private constructor leaves INSTANCE as the only instance.
 */
package com.navercorp.smarteditor.gallerypicker.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class GalleryPickerSize {
    public static final int $stable = 0;
    @NotNull
    public static final GalleryPickerSize INSTANCE = new GalleryPickerSize();
    public static final long SIZE_GB = 1073741824L;
    public static final long SIZE_MB = 1048576L;

    private GalleryPickerSize() {
    }
}
