/*
 * Base class for media editor handlers. It gives subclasses the shared picker configurations and
 * helpers that report configuration or corrupted-file errors to the listener. It also provides a
 * path filter that keeps only usable selected media. The configurations are read from
 * GalleryPickerInitializer on first access and reused afterwards.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.editor

import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.MediaEditorError

internal abstract class MediaEditorFeatureHandler(
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * The lazy delegate means the initializer is queried only when a subclass first reads the
     * configurations, not when the handler is constructed.
     */
    private val configs by lazy { GalleryPickerInitializer.INSTANCE.getINSTANCE() }

    /**
     * Every read returns the same cached instance.
     */
    protected val configurations: GalleryPickerConfigurations get() = configs

    /**
     * With a null listener, both error helpers do nothing.
     */
    protected fun reportConfigurationError(editor: MediaEditor) {
        listener?.onFeatureError(
            MediaEditorError.ConfigurationError(editor)
        )
    }

    protected fun reportCorruptedFileError(editor: MediaEditor) {
        listener?.onFeatureError(
            MediaEditorError.CorruptedFileError(editor)
        )
    }

    // Drops image files that cannot be read as valid images
    fun List<Media>.selectedItemPaths(): List<String> =
        mapNotNull { it.path }
            .filter { !(SEImageUtil.isImageFile(it) && !SEImageUtil.isValidImage(it)) }
}
