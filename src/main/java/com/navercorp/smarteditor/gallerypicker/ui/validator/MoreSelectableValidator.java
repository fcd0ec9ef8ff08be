/*
 * Singleton check that blocks another pick once the current selection count reaches the configured
 * maximum.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import org.jetbrains.annotations.NotNull;

public final class MoreSelectableValidator implements MediaSelectableValidator {
    @NotNull
    public static final MoreSelectableValidator INSTANCE = new MoreSelectableValidator();

    private MoreSelectableValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        // A maximum of 1 never fails here, so single-select always succeeds. With a maximum of 5,
        // a current count of 5 or more returns NO_MORE_SELECTABLE.
        if (rules.getMaxSelectableCount() != 1 && rules.getCurrentSelectCount() >= rules.getMaxSelectableCount()) {
            return DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE;
        } else {
            return SelectableValidationResult.SUCCESS.INSTANCE;
        }
    }
}
