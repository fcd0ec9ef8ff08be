/*
 * Supplies a ViewModelProvider with a GalleryPickerViewModel built from values that are fixed when
 * the factory is constructed. The provider calls create when it needs a model, and each call
 * builds a new one. preSelectedPaths may be null and customHeaderItems defaults to an empty list;
 * both are handed over as given.
 */
package com.navercorp.smarteditor.gallerypicker.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem

class GalleryViewModelFactory(
    private val application: Application,
    private val galleryMediaType: GalleryMediaType,
    private val sortRule: String,
    private val galleryPickerConfigs: GalleryPickerConfigs,
    private val attachCount: Int,
    private val imageSizeWidth: Int,
    private val preSelectedPaths: ArrayList<String>?,
    private val customHeaderItems: List<GalleryViewItem> = emptyList(),
) : ViewModelProvider.Factory {
    /**
     * The model is built without looking at modelClass, with the stored values passed in the same
     * order as this factory's constructor, and the result is cast to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (
            GalleryPickerViewModel(
                application,
                galleryMediaType,
                sortRule,
                galleryPickerConfigs,
                attachCount,
                imageSizeWidth,
                preSelectedPaths,
                customHeaderItems,
            )
        ) as T
    }
}
