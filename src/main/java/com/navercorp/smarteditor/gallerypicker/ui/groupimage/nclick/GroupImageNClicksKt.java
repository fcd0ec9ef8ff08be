/*
 * Maps the screen a group image editor was launched from to one of three click codes and sends it
 * through GalleryPickerNClicksKt.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.nclick;

import com.navercorp.smarteditor.gallerypicker.ui.nclick.GalleryPickerNClicksKt;

import org.jetbrains.annotations.NotNull;

public final class GroupImageNClicksKt {
    /**
     * launchFrom -1 sends defaultCode, 0 sends suffixCodeFrom0 and 1 sends suffixCodeFrom1; any
     * other value sends nothing.
     */
    public static final void sendNClick(int launchFrom, @NotNull String defaultCode, @NotNull String suffixCodeFrom0, @NotNull String suffixCodeFrom1) {
        switch (launchFrom) {
            case -1:
                GalleryPickerNClicksKt.sendNClick(defaultCode);
                break;
            case 0:
                GalleryPickerNClicksKt.sendNClick(suffixCodeFrom0);
                break;
            case 1:
                GalleryPickerNClicksKt.sendNClick(suffixCodeFrom1);
                break;
        }
    }
}
