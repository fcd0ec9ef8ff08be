package com.navercorp.smarteditor.gallerypicker

import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.smarteditor.gallerypicker.configs.SEGalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerExtraConstant
import com.navercorp.smarteditor.gallerypicker.viewmodel.GalleryViewModelFactory

/**
 * Base of the older, View-based picker screens. Its cells and fragments reach the screen's
 * [GalleryPickerViewModel] through ViewModelProvider(activity); this base makes that provider
 * build it from the intent (config key, media type), newest first, with [customHeaderItems]
 * ahead of the media.
 */
abstract class BaseGalleryPickerActivity : SEAppCompatActivity() {

    protected val configKey: String
        get() = intent.getStringExtra(GalleryPickerExtraConstant.GALLERY_CONFIG_KEY).orEmpty()

    protected abstract val attachableCount: Int

    protected open val customHeaderItems: List<GalleryViewItem>
        get() = emptyList()

    protected val viewModel: GalleryPickerViewModel
        get() = ViewModelProvider(this)[GalleryPickerViewModel::class.java]

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = GalleryViewModelFactory(
            application,
            intent.getSerializableExtra(GalleryPickerExtraConstant.GALLERY_MEDIA_TYPE) as? GalleryMediaType ?: GalleryMediaType.ALL_MEDIA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            SEGalleryPickerInitializer.getGalleryPickerConfigs(configKey),
            attachableCount,
            0,
            null,
            customHeaderItems,
        )
}
