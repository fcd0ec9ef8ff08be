/*
 * Lists the two failure outcomes returned by the SNS selection validators.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator

enum class SnsSelectableValidationFailResult: SelectableValidationResult.Fail {
    NO_MORE_SELECTABLE,
    IMAGE_NOT_SUPPORTED_EXTENSION,
}
