package com.navercorp.smarteditor.gallerypicker.ui.feature.handler

/**
 * Errors raised when launching the external file picker.
 */
sealed class ExternalPickerError : FeatureError {
    data object MyBoxIntentError : ExternalPickerError() {
        override val message: String = "Error occurred while creating MyBox intent"
    }
    data object MyBoxNotInstalledError : ExternalPickerError() {
        override val message: String = "MyBox is not installed"
    }
}
