/*
 * Flags saying whether the editors and image grouping can be used.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature

data class GalleryPickerFeatureUsableRules(
    val imageEditorEnabled: Boolean,
    val videoEditorEnabled: Boolean,
    val groupImageEnabled: Boolean,
)
