package com.navercorp.smarteditor.gallerypicker.loader.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Format of a media item.
 */
public enum Format {
    /**
     * Graphics Interchange format(GIF) image
     */
    GIF,

    /**
     * Panoramic format image
     */
    PANORAMIC,

    /**
     * Any other format
     */
    OTHER;

    /**
     * Built once from values(), so the entries keep declaration order: GIF, PANORAMIC, OTHER.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Format> getEntries() {
        return $ENTRIES;
    }
}
