package com.navercorp.android.smarteditor.commons.util

import com.navercorp.android.smarteditor.commons.model.SEExtension

/**
 * Something that counts as a number of images when attached, with the extensions to check.
 */
interface ImageContainer {
    val imageCount: Int

    /** Whether the attach checks [extensions] against the supported ones. */
    val needToCheckExtension: Boolean
        get() = false

    val extensions: Set<SEExtension>
        get() = emptySet()
}
