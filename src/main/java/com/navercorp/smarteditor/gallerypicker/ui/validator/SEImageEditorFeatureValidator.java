/*
 * Decides whether the image editor can be offered for a selection. The feature flag must be on,
 * and the list must be non-empty with no video.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SEImageEditorFeatureValidator implements GalleryPickerFeatureValidator {
    @Override
    @NotNull
    public final Boolean validate(@NotNull List<MediaItem> input, @NotNull GalleryPickerFeatureUsableRules rules) {
        return rules.getImageEditorEnabled() && canEditImageSelection(input);
    }

    /**
     * Protected so subclasses can change the selection rule while validate stays final and keeps
     * the flag check.
     */
    protected boolean canEditImageSelection(@NotNull List<MediaItem> list) {
        return !list.isEmpty() && !getContainsVideoItem(list);
    }
}
