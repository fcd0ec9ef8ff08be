/*
 * Decides whether the video editor can be offered. The feature flag must be on, and the selection
 * must hold a video or more than one item.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SEVideoEditorFeatureValidator implements GalleryPickerFeatureValidator {
    @Override
    @NotNull
    public final Boolean validate(@NotNull List<MediaItem> input, @NotNull GalleryPickerFeatureUsableRules rules) {
        return rules.getVideoEditorEnabled() && canEditVideoSelection(input);
    }

    /**
     * Two images pass, as does one video. A single image or an empty list fails.
     */
    protected boolean canEditVideoSelection(@NotNull List<MediaItem> list) {
        return getContainsVideoItem(list) || list.size() > 1;
    }
}
