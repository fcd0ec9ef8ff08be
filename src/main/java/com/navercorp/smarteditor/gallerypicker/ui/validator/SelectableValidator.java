/*
 * Specializes the generic validator to preview items and selectable rules, fixing the result to
 * SelectableValidationResult.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.SelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview;

public interface SelectableValidator<I extends SelectablePreview, U extends SelectableRules>
        extends GalleryPickerValidator<I, U, SelectableValidationResult> {}
