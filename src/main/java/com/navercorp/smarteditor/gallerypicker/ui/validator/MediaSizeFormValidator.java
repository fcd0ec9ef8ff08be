/*
 * Singleton check that an item has positive width and height. When it does not, it returns the
 * same type-specific malformed reasons as the path check.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import org.jetbrains.annotations.NotNull;

public final class MediaSizeFormValidator implements MediaSelectableValidator {
    @NotNull
    public static final MediaSizeFormValidator INSTANCE = new MediaSizeFormValidator();

    private MediaSizeFormValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        // Both sides must be above zero, so a 1920x0 item fails. The image-then-video order
        // decides which malformed reason is returned.
        if (input.getWidth() > 0 && input.getHeight() > 0) {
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
