/*
 * Reports which limits were hit and which items remain after filtering.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils.exceed

data class MediaExceedData<T>(
    val imageExceeded: Boolean = false,
    val videoExceeded: Boolean = false,
    val filteredItems: List<T>,
)
