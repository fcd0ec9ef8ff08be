/*
 * Narrows the generic validator to a selection list checked against feature rules, with a Boolean
 * result, and adds a shared scan for videos.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GalleryPickerFeatureValidator
        extends GalleryPickerValidator<List<MediaItem>, GalleryPickerFeatureUsableRules, Boolean> {
    /**
     * Returns at the first video found; an empty list returns false.
     */
    default boolean getContainsVideoItem(@NotNull List<MediaItem> list) {
        for (MediaItem item : list) {
            if (item.isVideo()) {
                return true;
            }
        }
        return false;
    }
}
