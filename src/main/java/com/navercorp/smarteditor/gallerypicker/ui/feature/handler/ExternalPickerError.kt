/*
 * Sealed FeatureError for the external MyBox picker, with two cases: building its intent failed,
 * or the app is not installed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler

sealed class ExternalPickerError : FeatureError {
    data object MyBoxIntentError : ExternalPickerError() {
        override fun getMessage(): String = "Error occurred while creating MyBox intent"
    }
    data object MyBoxNotInstalledError : ExternalPickerError() {
        override fun getMessage(): String = "MyBox is not installed"
    }
}
