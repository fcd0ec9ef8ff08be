/*
 * Deletes the gallery picker's media_info database from the app's storage.
 */
package com.navercorp.smarteditor.gallerypicker.utils

import android.content.Context

private const val databaseName = "media_info"

fun maybeRemoveGalleryPickerDatabase(context: Context) {
    context.deleteDatabase(databaseName)
}
