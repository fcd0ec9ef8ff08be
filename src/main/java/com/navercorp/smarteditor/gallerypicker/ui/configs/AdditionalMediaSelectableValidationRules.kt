/*
 * Open holder pairing optional media validators with a result for failed validation; as declared,
 * both properties are always null.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs

import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.OnValidationFailResult

open class AdditionalMediaSelectableValidationRules {
    val validators: List<MediaSelectableValidator>? = null

    val onValidationFailResult: OnValidationFailResult? = null
}
