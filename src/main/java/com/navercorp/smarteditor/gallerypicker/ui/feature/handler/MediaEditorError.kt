/*
 * Sealed FeatureError for media editor problems. Both cases carry the MediaEditor kind, but only
 * ConfigurationError puts its name into the message, as in "<name> Editor is not configured".
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor

sealed class MediaEditorError : FeatureError {
    data class CorruptedFileError(val kind: MediaEditor): MediaEditorError() {
        override fun getMessage(): String = "Some files are corrupted."
    }

    data class ConfigurationError(val kind: MediaEditor): MediaEditorError() {
        override fun getMessage(): String = "${kind.name} Editor is not configured"
    }
}
