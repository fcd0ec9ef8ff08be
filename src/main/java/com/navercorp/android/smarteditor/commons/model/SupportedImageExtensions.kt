package com.navercorp.android.smarteditor.commons.model

/**
 * The image extensions that the editor attaches unless a caller names others (read from SEExtensionKt).
 */
val DEFAULT_SUPPORTED_IMAGE_EXTENSIONS: Set<SEExtension>
    get() = SEExtensionKt.getDEFAULT_SUPPORTED_IMAGE_EXTENSIONS()
