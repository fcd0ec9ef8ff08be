/*
 * Result of a count check: which limits were hit, and the items kept.
 */
package com.navercorp.smarteditor.gallerypicker.utils

data class GalleryItemExceedData<T>(
    val imageExceeded: Boolean = false,
    val videoExceeded: Boolean = false,
    val filteredItems: List<T>
)
