/*
 * Accepts an SNS image only when every one of its extensions appears in the supported set from the
 * rules.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator

import com.navercorp.smarteditor.gallerypicker.ui.configs.SnsSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

object SnsSupportedImageExtensionValidator : SnsSelectableValidator {
    override fun validate(
        validateItem: SnsImage,
        validateRules: SnsSelectableRules
    ): SelectableValidationResult {
        // containsAll is true for an empty list, so such an image passes; extensions [jpg, gif]
        // against {jpg, png} fail.
        if (validateRules.supportedImageExtensions.containsAll(validateItem.extensions)) {
            return SelectableValidationResult.SUCCESS.INSTANCE
        } else {
            return SnsSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION
        }
    }
}
