/*
 * Holds the gallery picker's settings: optional extra selection validation rules, optional image
 * and video editor result contracts, a group-image result contract and a set of feature validation
 * rules. The group-image contract and the feature rules are built with each instance. Only getters
 * are shown, and the additional rules and both editor contracts start out null, so callers must
 * handle their absence.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public class GalleryPickerConfigurations {

    @Nullable
    private SEAdditionalMediaSelectableValidationRules additionalMediaSelectableValidationRules;

    public GalleryPickerConfigurations() {
    }

    @Nullable
    public SEAdditionalMediaSelectableValidationRules getAdditionalMediaSelectableValidationRules() {
        return additionalMediaSelectableValidationRules;
    }

    /**
     * Built once per configuration, so every call to the getter returns the same contract and the
     * same attachedMediaPaths state.
     */
    @Nullable
    private final GroupImageGalleryPickerResultContract groupImageGalleryPickerResultContract = new GroupImageGalleryPickerResultContract();

    /**
     * Created per configuration, and its validators are created once inside it, so all callers
     * share the same validator objects.
     */
    @NotNull
    private final SEGalleryPickerFeatureValidationRules galleryPickerFeatureValidationRules = new SEGalleryPickerFeatureValidationRules();
    @NotNull

    public SEGalleryPickerFeatureValidationRules getGalleryPickerFeatureValidationRules() {
        return galleryPickerFeatureValidationRules;
    }

    @Nullable
    public GroupImageGalleryPickerResultContract getGroupImageGalleryPickerResultContract() {
        return groupImageGalleryPickerResultContract;
    }

    /**
     * Null until assigned; callers of the getter must treat null as no contract being present.
     */
    @Nullable
    private ImageEditorResultContract imageEditorResultContract;

    @Nullable
    public ImageEditorResultContract getImageEditorResultContract() {
        return imageEditorResultContract;
    }

    @Nullable
    private VideoEditorResultContract videoEditorResultContract;

    @Nullable
    public VideoEditorResultContract getVideoEditorResultContract() {
        return videoEditorResultContract;
    }
}
