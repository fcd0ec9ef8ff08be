/*
 * Checks whether a nullable path string names an existing file.
 */
package com.navercorp.android.smarteditor.commons.extfunc

import java.io.File

fun String?.isFileExists(): Boolean {
    if (this == null) return false
    // Any exception thrown while checking yields false.
    return runCatching { File(this).exists() }.getOrDefault(false)
}
