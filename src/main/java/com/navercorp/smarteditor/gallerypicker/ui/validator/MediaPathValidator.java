/*
 * Singleton check that accepts an item when MediaItem.Companion.isPathValid approves it. Otherwise
 * it reports a malformed reason chosen by media type.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import org.jetbrains.annotations.NotNull;

public final class MediaPathValidator implements MediaSelectableValidator {
    @NotNull
    public static final MediaPathValidator INSTANCE = new MediaPathValidator();

    private MediaPathValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        if (MediaItem.Companion.isPathValid(input)) {
            return SelectableValidationResult.SUCCESS.INSTANCE;
        } else if (input.isImage()) {
            return DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED;
        } else if (input.isVideo()) {
            return DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED;
        } else {
            return DefaultMediaSelectableValidationFailResult.UNKNOWN_TYPE_MALFORMED;
        }
    }
}
