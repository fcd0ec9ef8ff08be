/*
 * Groups three feature validators: one for the image editor, one for the video editor and one for
 * group images. Each is created once when the rules object is constructed and is stored in a final
 * field. Its getter returns that same instance on every call, so state held by a validator is
 * shared by everyone using this rules object.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.smarteditor.gallerypicker.ui.validator.SEGroupImageFeatureValidator;
import com.navercorp.smarteditor.gallerypicker.ui.validator.SEImageEditorFeatureValidator;
import com.navercorp.smarteditor.gallerypicker.ui.validator.SEVideoEditorFeatureValidator;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public class SEGalleryPickerFeatureValidationRules {

    /**
     * Final, so a given rules object can never swap this validator for another.
     */
    @NotNull
    private final SEImageEditorFeatureValidator imageEditorFeatureValidator = new SEImageEditorFeatureValidator();
    @NotNull
    private final SEVideoEditorFeatureValidator videoEditorFeatureValidator = new SEVideoEditorFeatureValidator();
    @NotNull
    private final SEGroupImageFeatureValidator groupImageFeatureValidator = new SEGroupImageFeatureValidator();

    @NotNull
    public SEImageEditorFeatureValidator getImageEditorFeatureValidator() {
        return imageEditorFeatureValidator;
    }

    @NotNull
    public SEVideoEditorFeatureValidator getVideoEditorFeatureValidator() {
        return videoEditorFeatureValidator;
    }

    @NotNull
    public SEGroupImageFeatureValidator getGroupImageFeatureValidator() {
        return groupImageFeatureValidator;
    }
}
