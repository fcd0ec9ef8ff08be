/*
 * Callback that receives the Fail result of a selection check.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import org.jetbrains.annotations.NotNull;

public interface OnValidationFailResult {
    void onFail(@NotNull SelectableValidationResult.Fail result);
}
