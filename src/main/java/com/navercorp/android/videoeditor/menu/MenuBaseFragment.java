/*
 * Contract for a menu fragment that exposes its unedited segment and its confirm and cancel
 * actions.
 */
package com.navercorp.android.videoeditor.menu;

import com.navercorp.android.videoeditor.model.Segment;

import org.jetbrains.annotations.NotNull;

public interface MenuBaseFragment {

    @NotNull
    Segment getOriginalSegment();

    void confirm();

    void cancel();
}
