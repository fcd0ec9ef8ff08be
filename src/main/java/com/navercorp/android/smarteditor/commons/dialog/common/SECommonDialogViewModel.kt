package com.navercorp.android.smarteditor.commons.dialog.common

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/**
 * Holds whether SECommonDialogFragment has a title, which se_dialog_common_content shows or hides.
 */
class SECommonDialogViewModel : ViewModel() {
    val isTitleAvailable = ObservableBoolean()
}
