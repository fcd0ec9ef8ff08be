/*
 * Lists the transition kinds, each with a fixed overlapped flag: NONE and FADE are false, while
 * DISSOLVE and the four wipes are true.
 */
package com.navercorp.android.videosdklib.model.transition;

public enum TransitionType {
    NONE(false),
    FADE(false),
    DISSOLVE(true),
    WIPE_LEFT(true),
    WIPE_RIGHT(true),
    WIPE_UP(true),
    WIPE_DOWN(true);

    TransitionType(boolean overlapped) {
        this.overlapped = overlapped;
    }

    private final boolean overlapped;
    public final boolean getOverlapped() {
        return overlapped;
    }
}
