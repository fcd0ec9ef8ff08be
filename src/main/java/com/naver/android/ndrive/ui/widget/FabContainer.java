/*
 * Implemented by screens that expose their floating button controller, which may be null.
 */
package com.naver.android.ndrive.ui.widget;

import org.jetbrains.annotations.Nullable;

public interface FabContainer {
    @Nullable
    FloatingButtonController getFabController();
}
