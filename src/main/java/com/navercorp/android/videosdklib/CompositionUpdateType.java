/*
 * Kinds of composition update, with predicates that group them; COVER_UPDATE_WITH_SEGMENT_CHANGE
 * counts both as a full update and as a cover update.
 */
package com.navercorp.android.videosdklib;

public enum CompositionUpdateType {
    COMPOSITION_UPDATE,
    SECTION_UPDATE,
    COVER_UPDATE_WITH_SEGMENT_CHANGE,
    COVER_UPDATE,
    DATA_UPDATE;

    /**
     * SECTION_UPDATE, COVER_UPDATE and DATA_UPDATE all return false here.
     */
    public final boolean needAllUpdate() {
        return this == COMPOSITION_UPDATE || this == COVER_UPDATE_WITH_SEGMENT_CHANGE;
    }

    public final boolean isCoverUpdate() {
        return this == COVER_UPDATE || this == COVER_UPDATE_WITH_SEGMENT_CHANGE;
    }

    public final boolean needOnlyDataUpdate() {
        return this == DATA_UPDATE;
    }

}
