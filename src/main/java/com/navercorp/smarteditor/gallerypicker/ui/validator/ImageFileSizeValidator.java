/*
 * Singleton check that rejects images whose size exceeds the configured maximum image file size;
 * videos and other types pass here.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import org.jetbrains.annotations.NotNull;

public final class ImageFileSizeValidator implements MediaSelectableValidator {
    @NotNull
    public static final ImageFileSizeValidator INSTANCE = new ImageFileSizeValidator();

    private ImageFileSizeValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        // The comparison is strict. With a limit of 1000, an image of size 1000 passes and one of
        // size 1001 fails.
        if (input.isImage() && input.getSize() > rules.getMaxImageFileSize()) {
            return DefaultMediaSelectableValidationFailResult.IMAGE_SIZE_OVERFLOW;
        } else {
            return SelectableValidationResult.SUCCESS.INSTANCE;
        }
    }
}
