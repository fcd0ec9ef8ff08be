/*
 * Holds the shared default set of supported image extensions. It is built once through
 * SEExtension.Companion.extensionSetOf from seven names, including heif and heic.
 */
package com.navercorp.android.smarteditor.commons.model;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SEExtensionKt {
    @NotNull
    private static final Set<SEExtension> DEFAULT_SUPPORTED_IMAGE_EXTENSIONS = SEExtension.Companion.extensionSetOf("jpg", "jpeg", "gif", "png", "bmp", "heif", "heic");

    @NotNull
    public static final Set<SEExtension> getDEFAULT_SUPPORTED_IMAGE_EXTENSIONS() {
        return DEFAULT_SUPPORTED_IMAGE_EXTENSIONS;
    }
}
