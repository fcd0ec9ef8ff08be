/*
 * Singleton check that rejects videos whose size exceeds the maximum video file size; images and
 * other types pass.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import org.jetbrains.annotations.NotNull;

public final class VideoFileSizeValidator implements MediaSelectableValidator {
    @NotNull
    public static final VideoFileSizeValidator INSTANCE = new VideoFileSizeValidator();

    private VideoFileSizeValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        // The comparison is strict: a video exactly at the limit passes, and one unit over returns
        // VIDEO_SIZE_OVERFLOW.
        if (input.isVideo() && input.getSize() > rules.getMaxVideoFileSize()) {
            return DefaultMediaSelectableValidationFailResult.VIDEO_SIZE_OVERFLOW;
        } else {
            return SelectableValidationResult.SUCCESS.INSTANCE;
        }
    }
}
