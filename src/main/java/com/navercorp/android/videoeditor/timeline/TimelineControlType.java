/*
 * Touch targets on a timeline item: the left and right handles, the add buttons beside them, or
 * NONE.
 */
package com.navercorp.android.videoeditor.timeline;

public enum TimelineControlType {
    LEFT_HANDLE,
    LEFT_ADD_BTN,
    RIGHT_HANDLE,
    RIGHT_ADD_BTN,
    NONE;

    public final boolean isAddButton() {
        return this == LEFT_ADD_BTN || this == RIGHT_ADD_BTN;
    }
}
