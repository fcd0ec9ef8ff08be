package com.navercorp.android.smarteditor.commons.permission

import android.Manifest

/** Adds Android 13's permission to read images, which replaces the storage permission there. */
internal fun MutableSet<String>.addReadMediaImagesPermission() {
    add(Manifest.permission.READ_MEDIA_IMAGES)
}

/** Adds Android 13's permission to read videos, which replaces the storage permission there. */
internal fun MutableSet<String>.addReadMediaVideoPermission() {
    add(Manifest.permission.READ_MEDIA_VIDEO)
}
