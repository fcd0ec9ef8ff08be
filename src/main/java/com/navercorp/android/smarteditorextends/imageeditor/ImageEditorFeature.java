/*
 * Lists the editor features that can be enabled, each tied to the id of its menu view. getEntries
 * returns an entries list built once from values().
 */
package com.navercorp.android.smarteditorextends.imageeditor;

import androidx.annotation.IdRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ImageEditorFeature {

    FILTER(R.id.menu_filter),
    CROP(R.id.menu_crop),
    ADJUST(R.id.menu_correction),
    MOSAIC(R.id.menu_mosaic),
    SIGN(R.id.menu_sign);

    /**
     * Built once when the class loads, so each getEntries call returns the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int viewId;

    ImageEditorFeature(@IdRes int viewId) {
        this.viewId = viewId;
    }

    @NotNull
    public static EnumEntries<ImageEditorFeature> getEntries() {
        return $ENTRIES;
    }

    @IdRes
    public final int getViewId() {
        return this.viewId;
    }
}
