/*
 * Checks whether another SNS image may be selected, failing with NO_MORE_SELECTABLE once the
 * current count reaches the maximum.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator

import com.navercorp.smarteditor.gallerypicker.ui.configs.SnsSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

object SnsMoreSelectableValidator: SnsSelectableValidator {
    override fun validate(
        validateItem: SnsImage,
        validateRules: SnsSelectableRules
    ): SelectableValidationResult {
        // A maximum of 1 skips the limit, so count 1 with max 1 still succeeds, while count 3 with
        // max 3 fails.
        if (validateRules.maxSelectableCount != 1) {
            if (validateRules.currentSelectCount >= validateRules.maxSelectableCount) {
                return SnsSelectableValidationFailResult.NO_MORE_SELECTABLE
            }
        }

        return SelectableValidationResult.SUCCESS.INSTANCE
    }
}
