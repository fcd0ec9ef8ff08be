/*
 * Holds extra media-selection validators and the callback to run when validation fails. Both start
 * null and only getters are shown, so readers must handle a null list and a null callback.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSelectableValidator;
import com.navercorp.smarteditor.gallerypicker.ui.validator.OnValidationFailResult;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public class SEAdditionalMediaSelectableValidationRules {

    @Nullable
    private List<MediaSelectableValidator> validators;

    @Nullable
    public List<MediaSelectableValidator> getValidators() {
        return validators;
    }

    @Nullable
    private OnValidationFailResult onValidationFailResult;

    @Nullable
    public OnValidationFailResult getOnValidationFailResult() {
        return onValidationFailResult;
    }
}
