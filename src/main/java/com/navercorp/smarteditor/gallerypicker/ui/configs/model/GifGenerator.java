/*
 * Sources a GIF can come from: images, a video or the camera; getEntries returns a cached list of
 * all three.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GifGenerator {
    FROM_IMAGES,
    FROM_VIDEO,
    FROM_CAMERA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<GifGenerator> getEntries() {
        return $ENTRIES;
    }
}
