/*
 * Fixed set of rejection reasons; each one is a Fail, so callers can switch on them.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

public enum DefaultMediaSelectableValidationFailResult implements SelectableValidationResult.Fail {
    IMAGE_MALFORMED,
    VIDEO_MALFORMED,
    UNKNOWN_TYPE_MALFORMED,
    IMAGE_SIZE_OVERFLOW,
    VIDEO_SIZE_OVERFLOW,
    NO_MORE_SELECTABLE,
    IMAGE_NOT_SUPPORTED_EXTENSION,
}
