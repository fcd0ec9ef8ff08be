/*
 * Holds the integer codes for how a group of images is laid out: collage is 0 and slide is 1. A
 * singleton instance exposes them, and -1 marks images that are not in any group.
 */
package com.navercorp.android.smarteditor.commons.view;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class GroupImageLayoutConst {
    public static final int $stable = 0;
    @NotNull
    public static final GroupImageLayoutConst INSTANCE = new GroupImageLayoutConst();
    public static final int COLLAGE = 0;
    public static final int SLIDE = 1;
    public static final int NO_GROUP = -1;

    private GroupImageLayoutConst() {
    }
}
