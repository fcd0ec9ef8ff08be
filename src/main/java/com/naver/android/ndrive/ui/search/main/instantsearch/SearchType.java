/*
 * Search categories for instant search. getEntries returns an EnumEntries list built once from
 * values(), in declaration order, so reordering constants changes both ordinals and iteration
 * order.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SearchType {
    ALBUM,
    STORY_ALBUM,
    ANIMATION_ALBUM,
    THEME,
    LOCATION_DOMESTIC,
    LOCATION_OVERSEAS,
    LOCATION_ALL,
    PERSON,
    EXIFDATE,
    VISION_TAG;

    @NotNull
    public static EnumEntries<SearchType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
