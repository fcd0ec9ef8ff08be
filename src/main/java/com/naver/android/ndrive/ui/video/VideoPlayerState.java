/*
 * The four states of the video player: playing, paused, buffering and ended. getEntries returns
 * them as an EnumEntries list in declaration order.
 */
package com.naver.android.ndrive.ui.video;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VideoPlayerState {
    PLAY,
    PAUSE,
    BUFFERING,
    END,
    ;

    @NotNull
    public static EnumEntries<VideoPlayerState> getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntries $ENTRIES =
            EnumEntriesKt.enumEntries(values());
}
