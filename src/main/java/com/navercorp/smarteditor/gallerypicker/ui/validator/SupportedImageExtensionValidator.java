/*
 * Singleton check that an image's first listed extension is among the rules' supported extensions;
 * non-images pass.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class SupportedImageExtensionValidator implements MediaSelectableValidator {
    @NotNull
    public static final SupportedImageExtensionValidator INSTANCE = new SupportedImageExtensionValidator();

    private SupportedImageExtensionValidator() {}

    @Override
    @NotNull
    public SelectableValidationResult validate(@NotNull MediaItem input, @NotNull MediaSelectableRules rules) {
        // Missing supported extensions throws IllegalArgumentException even for non-image items,
        // because this test runs before the type check.
        if (rules.getSupportedImageExtensions() == null) {
            throw new IllegalArgumentException("set supportedImageExtensions to non-null when use this validator");
        }
        // Only the first extension is tested. With an empty extension list firstOrNull yields
        // null, so the image passes only if the supported collection contains null.
        if (input.isImage() && !CollectionsKt.contains(rules.getSupportedImageExtensions(),
                CollectionsKt.firstOrNull(input.getExtensions()))) {
            return DefaultMediaSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION;
        } else {
            return SelectableValidationResult.SUCCESS.INSTANCE;
        }
    }
}
