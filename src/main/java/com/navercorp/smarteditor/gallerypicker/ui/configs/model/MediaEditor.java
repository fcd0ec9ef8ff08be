/*
 * Editor kinds, image and video; getEntries returns the list built once when the enum class is
 * initialized.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaEditor {
    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaEditor> getEntries() {
        return $ENTRIES;
    }
}
