/*
 * Lists the commands for the video compositor, each with a fixed human-readable description that
 * getDescription returns.
 */
package com.navercorp.android.videosdklib.player;

import org.jetbrains.annotations.NotNull;

public enum VideoCompositorCommand {
    PREPARE("play preparing"),
    UPDATE_SURFACE("surface update"),
    UPDATE_COMPOSITION_DATA("composition data update"),
    START("playing"),
    PAUSE("pause"),
    SEEKTO("seeking"),
    REDRAW_CURRENT_FRAME("redraw current frame"),
    RELEASE("release"),
    ENCODING_CANCEL("encoding cancel"),
    /**
     * PREPARE_RENDERING has the same description as PREPARE, so a description does not identify a
     * single command.
     */
    PREPARE_RENDERING("play preparing"),
    EXTRACTING("thumbnail extracting");

    VideoCompositorCommand(String description) {
        this.description = description;
    }
    private final @NotNull String description;
    public final @NotNull String getDescription() {
        return description;
    }
}
